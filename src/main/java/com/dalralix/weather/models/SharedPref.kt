/*
 * Wraps one SharedPreferences file in companion members so any caller can read and write it
 * without holding a reference. init must run first, because every other member reads the lateinit
 * fields and would throw before then. All writes share a single editor and are applied
 * asynchronously. A missing string reads as "false" and a stored int of 0 reads as null.
 */
package com.dalralix.weather.models

import android.content.Context
import android.content.SharedPreferences

class SharedPref {

    companion object {

        lateinit var sharedPreferences: SharedPreferences
        lateinit var editor: SharedPreferences.Editor

        /**
         * A second call switches every later read and write to the newly named file.
         */
        fun init(context: Context, name: String){
            sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            editor = sharedPreferences.edit()
        }

        fun all(): Map<String, *> {
            return sharedPreferences.all
        }

        fun putString(key: String, string: String){
            editor.putString(key, string)
            editor.apply()
        }

        /**
         * Appends to the stored value, turning "ab" plus "c" into "abc". A missing key and a
         * stored literal "false" both get replaced by add.
         */
        fun addToString(key: String, add: String){
            val oldString = getString(key)
            if (oldString != "false"){
                val newString = oldString+add
                removeString(key)
                editor.putString(key, newString)
            } else{
                editor.putString(key, add)
            }
            editor.apply()
        }

        fun removeString(key: String){
            editor.remove(key)
            editor.apply()
        }

        fun getString(key: String, defaultValue: String = "false") : String?{
            return sharedPreferences.getString(key, defaultValue)
        }

        fun putBoolean(key: String, boolean: Boolean){
            editor.putBoolean(key, boolean)
            editor.apply()
        }

        fun getBoolean(key: String, default: Boolean = false) : Boolean{
            return sharedPreferences.getBoolean(key, default)
        }

        fun putInt(key: String, int: Int){
            editor.putInt(key, int)
            editor.apply()
        }

        /**
         * A stored 0 and a missing key both return null.
         */
        fun getInt(key: String): Int? {
            return if (sharedPreferences.getInt(key, 0) == 0){
                null
            } else{
                sharedPreferences.getInt(key, 0)
            }
        }

    }

}
