package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.Base64
import android.util.JsonReader

import androidx.arch.core.util.Function

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar

import components.ComponentContainer
import components.ComponentFactory

import conditions.Condition

import json.ReportJsonTransform

import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

import parser.ListValidator
import parser.ValueValidator

import persistence.EventStore

import report.BinaryImage
import report.Report
import report.RolloutAssignment
import report.RolloutVariant

import versions.LibraryVersion

// Serves several unrelated callbacks; the behaviour is chosen by mode.
class a_2(@JvmField val mode : Int): Interpolator, Function<Any?, Any?>, EventStore.Function,
    LibraryVersion.Extractor, ReportJsonTransform.ObjectParser, Continuation<Any?, Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener, Condition, ValueValidator, ListValidator,
    ComponentFactory
{
    // Each mode reads a different JSON object shape; key order does not matter and unknown keys
    // are skipped.
    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        when (mode) {
            7 -> {
                val builder = RolloutAssignment.Builder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "parameterKey" -> builder.parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                        "parameterValue" -> builder.parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                        "templateVersion" -> builder.templateVersion = reader.nextLong()
                        "rolloutVariant" -> {
                            // The variant is a nested object with its own key loop, so its unknown
                            // keys are skipped without ending the outer object.
                            reader.beginObject()
                            var rolloutId: String? = null
                            var variantId: String? = null
                            while (reader.hasNext()) {
                                val name = reader.nextName()
                                if (name == "rolloutId") {
                                    rolloutId = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                } else if (name == "variantId") {
                                    variantId = reader.nextString() ?: throw NullPointerException("Null variantId")
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()

                            // Builds one message naming every absent id, e.g. with both absent it
                            // reads "Missing required properties: rolloutId variantId".
                            var missing = if (rolloutId == null) " rolloutId" else ""
                            if (variantId == null) {
                                missing = missing + " variantId"
                            }
                            if (missing.isNotEmpty()) {
                                throw IllegalStateException("Missing required properties:" + missing)
                            }
                            // Reached only when both ids were present, so the variant never holds
                            // a null id.
                            builder.rolloutVariant = RolloutVariant(rolloutId, variantId)
                        }
                        else -> reader.skipValue()
                    }
                }
                // The object must be closed before building so the reader is positioned after it
                // for the caller.
                reader.endObject()
                return builder.build()
            }
            else -> {
                val builder = BinaryImage.Builder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> builder.name = reader.nextString() ?: throw NullPointerException("Null name")
                        "size" -> builder.size = reader.nextLong()
                        "uuid" -> {
                            // The uuid arrives as unwrapped Base64 text; the decoded bytes are
                            // turned back into text with the report charset.
                            val bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                            builder.uuid = String(bytes, Report.CHARSET)
                        }
                        "baseAddress" -> builder.baseAddress = reader.nextLong()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
        }

    }

    override fun create(container: ComponentContainer?): Any? {
        return when(mode) {
            // Mode 0 returns the shared executor from the registrar; the container is used only by
            // the other modes.
            0 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            else -> FirebaseSessionsRegistrar.a(container)
        }
    }

    override fun getInterpolation(f: Float): Float {
        return if (mode == 0) Transition.c(f) else Transition.e(f)
    }

    override fun extract(context: Context): String {
        // Without application info there is no minimum SDK to report, so an empty string is
        // returned.
        val ai = context.applicationInfo ?: return ""
        // ApplicationInfo.minSdkVersion exists only from API 24; older devices also get an empty
        // string.
        if (Build.VERSION.SDK_INT < 24) {
            return ""
        }
        return ai.minSdkVersion.toString()
    }

    override fun apply(input: Any?): Any? {
        return when(mode) {
            2 -> com.applovin.impl.sdk.ad.b_2.H(input as tl)
            3 -> AppLovinNativeAdImpl.x(input as tl)
            4 -> {
                val cursor = input as Cursor

                // Mode 4 returns column 0 of the next row as a long, or null when no row remains.
                if (cursor.moveToNext())
                    cursor.getLong(0)
                else
                    null
            }
            else -> {
                // Other modes only report whether another row exists and read no data.
                return (input as Cursor).moveToNext()
            }
        }
    }

    override fun isMet(): Boolean {
        return when(mode) {
            0 -> false

            else -> false
        }
    }

    override fun isValid(list: List<*>): Boolean {
        return  when(mode) {
            // Mode 13 accepts any list, even an empty one; every other mode requires at least one
            // element.
            13 -> true
            21 -> list.size >= 1
            23 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    // Each mode expects one boxed type; a value of another type throws ClassCastException instead
    // of returning false.
    override fun validate(value: Any?): Boolean {
        return  when(mode) {
            14 -> (value as String).isNotEmpty()
            15 -> (value as Long) >= 0L
            16 -> (value as Long) >= 0L
            17 -> (value as Long) >= 0L
            // Mode 18 needs a strictly positive double, so 0.0 fails.
            18 -> (value as Double) > 0.0
            19 -> (value as Long) >= 0L
            20 -> (value as Long) >= 0L
            // Modes 22 and 26 accept a fraction in the closed range 0 to 1, e.g. 0.5 and 1.0 pass,
            // 1.2 fails.
            22 -> (value as Double).let { it >= 0.0 && it <= 1.0 }
            24 -> (value as Long) >= 0L
            25 -> (value as Long) >= 0L
            26 -> (value as Double).let { it >= 0.0 && it <= 1.0 }
            28 -> (value as Long) >= 0L
            else -> (value as Long) >= 0L
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return -1
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        String.format("xxxxxx: %s: %s", formError.errorCode, formError.message)
    }
}
