package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader

import androidx.arch.core.util.Function

import com.applovin.impl.tl
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.monetization.ads.exo.drm.z_2
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.yandex.div.core.s_2
import com.yandex.mobile.ads.common.InitializationListener

import completion.CompletionListener

import components.ComponentContainer
import components.ComponentFactory
import components.RegistrarProcessor

import java.io.IOException

import model.ReportFile
import model.ReportThread

import persistence.EventStore

import platform.VersionComponent

import proto.ProtoMessage

import serialization.ReportJsonTransform

import transport.Transformer

import validation.ListValidator
import validation.ValueValidator

// One implementation shared by several callback interfaces; type selects the behaviour.
class f_2(@JvmField val type: Int) :
    Interpolator,
    Function<Any?, Any?>,
    EventStore.Function<Any?, Any?>,
    VersionComponent.Extractor,
    RegistrarProcessor,
    ReportJsonTransform.ObjectParser<Any?>,
    Transformer<Any?, Any?>,
    InitializationListener,
    com.monetization.ads.exo.drm.g_2.b_2,
    IInvocationCallbackInvoker,
    s_2.a_2,
    CompletionListener,
    ValueValidator<Any?>,
    ListValidator<Any?>,
    ComponentFactory<Any?> {

    override fun process(registrar: ComponentRegistrar) = registrar.components

    override fun apply(`object`: Any?): Any? {
        return when (type) {
            4 -> {
                val cursor: Cursor = `object` as Cursor
                // Reads column 0 of the next row. With no row the result is 0L, so an empty result
                // and a stored 0 look the same to the caller.
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
            3 -> {
                com.applovin.impl.sdk.ad.b_2.T(`object` as tl?)
            }
            2 -> {
                com.applovin.impl.sdk.ad.b_2.B(`object` as tl?)
            }
            1 -> {
                com.applovin.impl.sdk.ad.b_2.P(`object` as tl?)
            }
            else -> {
                (`object` as ProtoMessage).toByteArray()
            }
        }
    }

    override fun create(container: ComponentContainer) = when (type) {
        // Type 0 builds the performance component; every other type builds the sessions component.
        0 -> FirebasePerfRegistrar.a(container)
        else -> FirebaseSessionsRegistrar.f(container)
    }

    override fun c(): Boolean {
        // Always true, whatever the state.
        return true
    }

    @Throws(IOException::class)
    override fun parse(jsonReader: JsonReader): Any? {
        // Shared by both branches and starts empty, so a non-empty value means at least one field
        // was absent.
        var missing = ""
        when (type) {
            7 -> {
                var filename: String? = null
                var contents: ByteArray? = null
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    val name = jsonReader.nextName()
                    when (name) {
                        "filename" -> {
                            filename = jsonReader.nextString()
                            if (filename == null) {
                                throw NullPointerException("Null filename")
                            }
                        }

                        "contents" -> {
                            // Flag 2 is Base64.NO_WRAP. Malformed Base64 makes decode throw
                            // IllegalArgumentException rather than return null.
                            contents = Base64.decode(jsonReader.nextString(), 2)
                            if (contents == null) {
                                throw NullPointerException("Null contents")
                            }
                        }
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                if (filename == null) {
                    missing = " filename"
                }
                if (contents == null) {
                    missing += " contents"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }
                return ReportFile(filename, contents)
            }
            else -> {
                var threadName: String? = null
                // Boxed so that an absent "importance" can be told apart from a present value of
                // 0.
                var importance: Int? = null
                var frames: List<*>? = null
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    val name = jsonReader.nextName()
                    when (name) {
                        "frames" -> {
                            // Each array element is parsed by b_2(15). A failure inside it
                            // propagates out of this parse.
                            frames = ReportJsonTransform.parseArray(jsonReader, b_2(15))
                            if (frames == null) {
                                throw NullPointerException("Null frames")
                            }
                        }
                        "name" -> {
                            threadName = jsonReader.nextString()
                            if (threadName == null) {
                                throw NullPointerException("Null name")
                            }
                        }
                        "importance" -> importance = jsonReader.nextInt()
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()

                // Order in the message is name, importance, frames. With only "frames" present, it
                // reads "Missing required properties: name importance".
                if (threadName == null) {
                    missing = " name"
                }
                if (importance == null) {
                    missing += " importance"
                }
                if (frames == null) {
                    missing += " frames"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }
                // importance cannot be null here, because a missing value already threw above.
                return ReportThread(
                    threadName,
                    importance!!.toInt(), frames
                )
            }
        }
    }

    /**
     * Gives the target SDK level as a decimal string, such as "33" for level 33. When
     * applicationInfo is null, the result is an empty string.
     */
    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        if (applicationInfo != null) {
            return applicationInfo.targetSdkVersion.toString()
        } else {
            return ""
        }
    }

    override fun validate(`object`: Any?): Boolean {
        return when (type) {
            28 -> `object` as Long >= 0L
            27 -> `object` as Long >= 0L
            25 -> {
                val value = `object` as Double
                // Closed range, so both 0.0 and 1.0 pass.
                value >= 0.0 && value <= 1.0
            }
            23 -> `object` as Long >= 0L
            22 -> `object` as Long >= 0L
            // Strictly positive, so 0.0 is rejected.
            21 -> `object` as Double > 0.0
            20 -> `object` as Long >= 0L
            19 -> `object` as Long >= 0L
            18 -> `object` as Long >= 0L
            // Only a non-empty String passes. A null or non-String throws.
            17 -> (`object` as String).isNotEmpty()
            // Type 16 accepts any value, including null.
            16 -> true
            else -> {
                // In this class the default check is a 0.0 to 1.0 Double range, not the
                // non-negative Long used by the other types.
                val value = `object` as Double
                value >= 0.0 && value <= 1.0
            }
        }
    }

    /**
     * Nothing to do on completion; the success flag is ignored.
     */
    override fun finish(success: Boolean) {
    }

    override fun getInterpolation(t: Float): Float {
        return Transition.h(t)
    }

    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun isValid(components: List<Any?>?): Boolean {
        return when (type) {
            // An empty list is invalid, and a null list throws.
            24 -> components!!.size >= 1
            else -> components!!.size >= 1
        }
    }

    override fun onInitializationCompleted() {
    }

    override fun release() {
        z_2.a()
    }
}
