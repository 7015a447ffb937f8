package androidx.constraintlayout.core.state

import android.database.Cursor
import android.util.JsonReader
import android.view.ViewGroup

import androidx.arch.core.util.Function

import bindings.Binding

import com.applovin.impl.tl
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.r_2
import com.yandex.div.core.w_2
import com.yandex.div.internal.widget.tabs.h_2
import com.yandex.div.internal.widget.tabs.i_2
import com.yandex.div.internal.widget.tabs.s_2
import com.yandex.mobile.ads.impl.zn

import events.Event
import events.EventSource

import java.io.ByteArrayOutputStream
import java.io.IOException

import messages.Message

import persistence.EventStore

import serialization.ReportJsonTransform

import transport.Transformer

import validation.ListValidator
import validation.Validators
import validation.ValueValidator

// One implementation shared by several callback interfaces; type selects the behaviour.
class d_2(@JvmField val type: Int) :
    Interpolator,
    Function<Any?, Any?>,
    EventStore.Function<Any?, Any?>,
    EventSource.Listener,
    ReportJsonTransform.ObjectParser<Any?>,
    Transformer<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    zn,
    w_2,
    h_2,
    Validators.Handler,
    ValueValidator<Any?>,
    ListValidator<Any?> {

    override fun a(item: Any?) {
        (item as com.monetization.ads.exo.drm.f_2.a_2).a()
    }

    /**
     * The type picks the conversion. Type 0 and any type not listed fall through to encoding the
     * argument as a Message.
     */
    override fun apply(`object`: Any?): Any? {
        return when (type) {
            // True only when the cursor has at least one row. The cursor position is not moved.
            5 -> {
                (`object` as Cursor).count > 0
            }
            4 -> {
                com.applovin.impl.sdk.ad.b_2.W(`object` as tl?)
            }
            3 -> {
                com.applovin.impl.sdk.ad.b_2.x(`object` as tl?)
            }
            2 -> {
                com.applovin.impl.sdk.ad.b_2.M(`object` as tl?)
            }
            1 -> {
                com.applovin.impl.sdk.ad.b_2.I(`object` as tl?)
            }
            else -> {
                val message: Message = `object` as Message
                val encoder = r_2.a
                val baos = ByteArrayOutputStream()
                try {
                    encoder.encode(message, baos)
                } catch (ignored: IOException) {
                    // Ignored; the bytes written so far are returned.
                }
                baos.toByteArray()
            }
        }
    }

    override fun a(binding: Binding?) {
    }

    override fun onEvent(event: Event?) {
    }

    override fun c(
        viewGroup: ViewGroup?,
        result: androidx.activity.result.a_2?,
        callback: androidx.activity.result.b_2?
    ): s_2.a_2? {
        // A new i_2 is built on every call; nothing is cached.
        return i_2(viewGroup, result, callback)
    }

    @Throws(IOException::class)
    override fun parse(jsonReader: JsonReader): Any? {
        return ReportJsonTransform.parseEntry(jsonReader)
    }

    override fun validate(`object`: Any?): Boolean {
        return when (type) {
            // Every type accepts only a non-negative Long. A null or non-Long argument throws
            // instead of returning false.
            28 -> `object` as Long >= 0L
            27 -> `object` as Long >= 0L
            26 -> `object` as Long >= 0L
            25 -> `object` as Long >= 0L
            24 -> `object` as Long >= 0L
            23 -> `object` as Long >= 0L
            22 -> `object` as Long >= 0L
            21 -> `object` as Long >= 0L
            19 -> `object` as Long >= 0L
            18 -> `object` as Long >= 0L
            16 -> `object` as Long >= 0L
            15 -> `object` as Long >= 0L
            14 -> `object` as Long >= 0L
            else -> `object` as Long >= 0L
        }

    }

    override fun getInterpolation(t: Float): Float {
        return Transition.b(t)
    }

    override fun isValid(components: List<Any?>?): Boolean {
        return when (type) {
            // An empty list is invalid, and a null list throws through the non-null assertion.
            17 -> components!!.size >= 1
            else -> components!!.size >= 1
        }
    }

    override fun then(result: Any?): Task<Any?> {
        // The incoming result is ignored, and the returned task is already complete with a null
        // result.
        return Tasks.forResult(null)
    }
}
