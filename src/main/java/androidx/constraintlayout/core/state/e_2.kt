package androidx.constraintlayout.core.state

import android.database.Cursor
import android.util.Base64
import android.util.JsonReader

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage

import database.DatabaseException

import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList

import model.BuildIdMapping
import model.Report

import persistence.EventStore

import priority.PriorityMapping

import runtime.EventContext

import serialization.ReportJsonTransform

import transport.Transformer

import validation.ListValidator
import validation.ValueValidator

// One implementation shared by several callback interfaces; type selects the behaviour.
class e_2(@JvmField val type: Int) :
    Interpolator,
    EventStore.Function<Any?, Any?>,
    ReportJsonTransform.ObjectParser<Any?>,
    Transformer<Any?, Any?>,
    Continuation<Any?, Any?>,
    INativeTokenGeneratorListener,
    ValueValidator<Any?>,
    ListValidator<Any?> {

    override fun apply(`object`: Any?): Any? {
        return when (type) {
            // Type 1 never returns. It always throws, keeping the given throwable as the cause.
            1 -> throw DatabaseException("Timed out while trying to open db.", `object` as Throwable?)

            2 -> {
                val cursor = `object` as Cursor
                val events = ArrayList<Any?>()
                // Rows are read from the cursor's current position onward, so an empty or
                // exhausted cursor gives an empty list. Column 0 is not read.
                while (cursor.moveToNext()) {
                    val builder = EventContext.builder()
                    builder.setName(cursor.getString(1))
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // A null extras column stays null. Otherwise it is decoded with Base64 flag 0
                    // (DEFAULT).
                    builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                    events.add(builder.build())
                }
                events
            }

            else -> {
                // Type 0 and any other unlisted type end here: the report is JSON-encoded and
                // returned as UTF-8 bytes.
                val report: Report? = `object` as Report?
                ReportJsonTransform.jsonEncoder.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    @Throws(IOException::class)
    override fun parse(jsonReader: JsonReader): Any? {
        when (type) {
            3 -> return ReportJsonTransform.parseElement(jsonReader)
            else -> {
                jsonReader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                while (jsonReader.hasNext()) {
                    // Unknown keys are skipped, so extra fields do not break parsing. If a key
                    // repeats, the last value wins.
                    when (jsonReader.nextName()) {
                        "libraryName" -> {
                            libraryName = jsonReader.nextString()
                            if (libraryName == null) {
                                throw NullPointerException("Null libraryName")
                            }
                        }
                        "arch" -> {
                            arch = jsonReader.nextString()
                            if (arch == null) {
                                throw NullPointerException("Null arch")
                            }
                        }
                        "buildId" -> {
                            buildId = jsonReader.nextString()
                            if (buildId == null) {
                                throw NullPointerException("Null buildId")
                            }
                        }
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                // Missing names are collected in the order arch, libraryName, buildId. With only
                // libraryName present, the message is "Missing required properties: arch buildId".
                var missing = if (arch == null) " arch" else ""
                if (libraryName == null) {
                    missing += " libraryName"
                }
                if (buildId == null) {
                    missing += " buildId"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }
                return BuildIdMapping(arch, libraryName, buildId)
            }
        }
    }

    override fun validate(`object`: Any?): Boolean {
        return when (type) {
            28 -> {
                val value = `object` as Double
                // Closed range, so both 0.0 and 1.0 pass.
                value >= 0.0 && value <= 1.0
            }
            27 -> `object` as Long >= 0L
            26 -> `object` as Long >= 0L
            25 -> `object` as Long >= 0L
            24 -> {
                val value = `object` as Long
                // Upper bound is exclusive: 99 passes and 100 fails.
                value >= 0L && value < 100L
            }
            23 -> `object` as Long >= 0L
            22 -> `object` as Long >= 0L
            20 -> `object` as Long >= 0L
            19 -> `object` as Long >= 0L
            18 -> `object` as Long >= 0L
            15 -> `object` as Long >= 0L
            14 -> `object` as Long >= 0L
            // Strictly positive, so 0.0 is rejected, unlike the Long checks that accept zero.
            13 -> `object` as Double > 0.0
            12 -> `object` as Long >= 0L
            11 -> `object` as Long >= 0L
            10 -> `object` as Long >= 0L
            // Type 8 accepts any value, including null, without a cast.
            8 -> true
            else -> `object` as Long >= 0L
        }
    }

    override fun getInterpolation(t: Float): Float {
        return Transition.g(t)
    }

    override fun isValid(components: List<Any?>?): Boolean {
        return when (type) {
            17 -> components!!.size >= 1
            16 -> components!!.size >= 1
            else -> components!!.size >= 1
        }
    }

    override fun onReady(tag: String?) {
        InMemoryTokenStorage.a(tag)
    }

    override fun then(task: Task<Any?>): Any? {
        // The task's outcome is ignored and the value is always 403.
        return 403
    }
}
