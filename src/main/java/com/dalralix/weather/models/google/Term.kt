/*
 * One entry of a prediction's terms; value is null when it is missing.
 */
package com.dalralix.weather.models.google

import com.google.gson.annotations.SerializedName

class Term {

    @SerializedName("value")
    val value: String? = null

}
