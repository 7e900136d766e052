/*
 * Generic outcome of a server call as Gson reads it: a success flag, a message and any error
 * strings.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Success (

	@SerializedName("errors") @Expose
	val errors: ArrayList<String>,
	@SerializedName("isSuccess") @Expose
	val isSuccess: Boolean,
	@SerializedName("message") @Expose
	val message: String
)
