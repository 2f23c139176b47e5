/*
 * Property delegate that stores one value under the key name in the private "user"
 * SharedPreferences file. Each read and write goes straight to that file, and the runtime type of
 * the value picks the typed getter or putter.
 */
package com.bradatro.hospital.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.bradatro.hospital.APP
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoPreference<T>(val name: String, val default: T) :
    ReadWriteProperty<Any?, T> {

    /**
     * Opened lazily on first access, so APP.context must be non-null by then or the !! throws.
     */
    val sp: SharedPreferences by lazy {
        APP.context!!.getSharedPreferences("user", Context.MODE_PRIVATE)
    }

    /**
     * The key is always name, not the delegated property's name, so two delegates with the same
     * name share one stored value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get(name, default)


    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        set(name, value)


    /**
     * 字段持久化
     */
    @Suppress("UNCHECKED_CAST")
    private fun get(name: String, default: T): T = with(sp) {
        // The branch follows the runtime type of default; for example, a default of 0 reads with
        // getInt and returns 0 when the key is absent.
        when (default) {
            is Int -> getInt(name, default as Int) as T
            is Float -> getFloat(name, default as Float) as T
            is Long -> getLong(name, default as Long) as T
            is Boolean -> getBoolean(name, default as Boolean) as T
            is String -> "${getString(name, default)}" as T
            else -> Unit as T
        }
    }

    private fun set(name: String, value: T) {
        // The core-ktx edit helper applies the changes asynchronously by default, after the block
        // runs.
        sp.edit {
            // Only Int, Float, Long, Boolean and String values are written; any other type leaves
            // the stored data unchanged.
            when (value) {
                is Int     -> putInt(name, value)
                is Float   -> putFloat(name, value)
                is Long    -> putLong(name, value)
                is Boolean -> putBoolean(name, value)
                is String  -> putString(name, value)
                else       -> Unit
            }
        }
    }
}
