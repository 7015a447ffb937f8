package androidx.constraintlayout.core.state

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.JsonReader
import android.view.ViewGroup

import com.applovin.impl.tr
import com.applovin.impl.vb_2
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.monetization.ads.exo.drm.m_2
import com.yandex.div.internal.widget.tabs.g_2
import com.yandex.div.internal.widget.tabs.h_2
import com.yandex.div.internal.widget.tabs.s_2
import com.yandex.mobile.ads.impl.zn

import components.ComponentContainer
import components.ComponentFactory

import errors.ParsingException

import executors.UiExecutor

import json.ReportJsonTransform

import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.util.UUID

import parser.ErrorLoggers
import parser.ListValidator
import parser.ValueValidator

import persistence.EventStore

import versions.LibraryVersion

// Serves several unrelated callbacks; the behaviour is chosen by mode.
class c_2(@JvmField val mode: Int): Interpolator, vb_2.b_2, EventStore.Function, LibraryVersion.Extractor,
    ReportJsonTransform.ObjectParser, zn, m_2.c_2, com.vungle.ads.internal.util.e_2.a_2, h_2,
    ErrorLoggers.Logger, ListValidator, ValueValidator, ComponentFactory
{
    override fun a(uuid: UUID?): m_2? {
        return com.monetization.ads.exo.drm.n_2.d(uuid)
    }

    override fun create(container: ComponentContainer?): Any? {
        // Mode 1 returns the single UiExecutor instance and ignores the container.
        return  when(mode) {
            0 -> AbtRegistrar.a(container)
            1 -> UiExecutor.INSTANCE
            2 -> FirebaseMessagingRegistrar.a(container)
            else -> FirebaseSessionsRegistrar.d(container)
        }
    }

    override fun c(
        group: ViewGroup?,
        first: androidx.activity.result.a_2?,
        second: androidx.activity.result.b_2?
    ): s_2.a_2 {
        return g_2(group, first, second)
    }

    override fun parse(reader: JsonReader): Any? {
        return ReportJsonTransform.parse(reader)
    }

    override fun extract(context: Context): String {
        // When no installer name is recorded for this package, an empty string is returned.
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName) ?: return ""
        return FirebaseCommonRegistrar.a(installerPackageName)
    }

    override fun getInterpolation(f: Float): Float {
        return Transition.a(f)
    }

    override fun isValid(list: List<*>): Boolean {
        return  when(mode) {
            // Every mode requires a non-empty list.
            15 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    override fun validate(value: Any?): Boolean {
        // Every mode accepts only a non-negative Long; another type throws ClassCastException.
        return (value as Long) >= 0L
    }

    @Throws(IOException::class)
    override fun provideObjectInputStream(bufferedInputStream: InputStream?): ObjectInputStream? {
        return com.vungle.ads.internal.util.e_2.a(bufferedInputStream)
    }

    override fun apply(input: Any?): Any? {
        val sqLiteDatabase = input as SQLiteDatabase

        // The join with events plus distinct lists each transport context once, and only if at
        // least one event refers to it.
        return EventStore.tryWithCursor(sqLiteDatabase
            .rawQuery(
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
            arrayOf()
            ), e_2(2)) as List<*>
    }

    override fun logError(e: ParsingException) {
        // Rethrowing makes any parsing error abort the parse instead of being logged and passed
        // over.
        throw e
    }

    override fun a(p0: Any?) {
        when(mode) {
            1 -> tr.b(p0 as com.applovin.impl.adview.b_2)
            else -> (p0 as com.monetization.ads.exo.drm.f_2.a_2).b()
        }
    }
}
