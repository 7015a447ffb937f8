package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.JsonReader

import androidx.arch.core.util.Function

import com.applovin.impl.e9_2
import com.applovin.impl.ge
import com.applovin.impl.k8_2
import com.applovin.impl.lw
import com.applovin.impl.m6_2
import com.applovin.impl.o2_2
import com.applovin.impl.o8_2
import com.applovin.impl.pf
import com.applovin.impl.r6_2
import com.applovin.impl.tl
import com.applovin.impl.xq
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.yandex.div.internal.widget.tabs.TabView
import com.yandex.mobile.ads.impl.zn

import components.ComponentContainer
import components.ComponentFactory

import json.ReportJsonTransform

import parser.ListValidator
import parser.ValueValidator

import persistence.EventStore

import synchronization.SynchronizationException

import transport.ScheduleCallback

import versions.LibraryVersion

// Serves several unrelated callbacks; the behaviour is chosen by mode.
class b_2(@JvmField val mode : Int): Interpolator, o8_2, Function<Any?, Any?>, o2_2.a_2, ScheduleCallback,
    EventStore.Function, LibraryVersion.Extractor, ReportJsonTransform.ObjectParser, zn, ListValidator,
    TabView.a_2, ValueValidator, ComponentFactory
{
    override fun apply(x: Any?): Any? {
        return  when(mode) {
            2 -> ge.w(x as tl)
            6 -> com.applovin.impl.sdk.ad.b_2.O(x as tl)
            7 -> com.applovin.impl.sdk.ad.b_2.E(x as tl)
            // Mode 11 never returns; the input must be a Throwable and becomes the cause of the
            // thrown exception.
            11 -> throw SynchronizationException("Timed out while trying to acquire the lock.", x as Throwable)
            else -> {
                val cursor = x as Cursor

                val bytes = ArrayList<ByteArray>()

                // Concatenate the blobs of all rows into one array
                var totalBytes = 0
                // All rows are read first because the total length is only known after the last
                // chunk; no rows gives an empty array.
                while (cursor.moveToNext()) {
                    val chunk: ByteArray = cursor.getBlob(0)
                    totalBytes += chunk.size
                    bytes.add(chunk)
                }

                // Sized from the summed lengths so every chunk fits exactly, e.g. chunks of 3 and
                // 5 bytes give 8 bytes with the second starting at offset 3.
                var combined = ByteArray(totalBytes)
                var current = 0
                var i = 0
                while (i < bytes.size) {
                    val element = bytes[i]
                    System.arraycopy(element, 0, combined, current, element.size)

                    current += element.size
                    i++
                }

                combined
            }
        }
    }

    override fun create(container: ComponentContainer?): Any? {
        return  when(mode) {
            0 -> TransportRegistrar.a(container)
            1 -> FirebaseInstallationsRegistrar.a(container)
            else -> FirebaseSessionsRegistrar.c(container)
        }
    }

    override fun a(bundle: Bundle?): o2_2? {
        return  when(mode) {
            3 -> {
                m6_2.f_2.b(bundle)
            }
            5 -> {
                r6_2.b(bundle)
            }
            else -> {
                xq.b(bundle)
            }
        }
    }

    override fun getInterpolation(f: Float): Float {
        return Transition.d(f)
    }

    override fun extract(context: Context): String {
        val i = Build.VERSION.SDK_INT

        // Features are checked in this order, so a device reporting several gets the first match.
        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            return "tv"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            return "watch"
        } else if (i >= 23 && context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            return "auto"
        } else if (i >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded"
        }

        // Devices with none of these features get an empty string.
        return ""
    }

    override fun isValid(list: List<*>): Boolean {
        return  when(mode) {
            // Every mode requires a non-empty list.
            23 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    override fun c(): Int {
        return TabView.b()
    }

    override fun parse(reader: JsonReader): Any? {
        return ReportJsonTransform.parse(reader)
    }

    override fun validate(value: Any?): Boolean {
        // Mode 18 needs a non-empty string and mode 27 a fraction from 0 to 1; all others need a
        // non-negative Long.
        return  when(mode) {
            18 -> (value as String).isNotEmpty()
            20 -> (value as Long) >= 0L
            21 -> (value as Long) >= 0L
            22 -> (value as Long) >= 0L
            24 -> (value as Long) >= 0L
            25 -> (value as Long) >= 0L
            27 -> (value as Double).let { it >= 0.0 && it <= 1.0 }
            28 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    override fun a(o: Any?) {
        val event = o as com.monetization.ads.exo.drm.f_2.a_2
        event.c()
    }

    override fun a(uri: Uri?, map: Map<*, *>?): Array<k8_2>? {
        return lw.a(this, uri, map)
    }

    override fun a(): Array<k8_2>? {
        return if (mode == 1) e9_2.e() else pf.h()
    }

    override fun onSchedule(exc: Exception?) {
    }

}
