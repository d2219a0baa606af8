/*
 * mainText stays null when the block has no "main_text" key.
 */
package com.dalralix.weather.models.google

import com.google.gson.annotations.SerializedName

/**
 * main_text is the place's own name, without the region and country.
 */
class StructuredFormatting {

    @SerializedName("main_text")
    val mainText: String? = null

}
