/*
 * Request body for abandonContract; Gson writes the id under contract_id.
 */
package com.zenberel.delivery.model.di.handlers

import com.google.gson.annotations.SerializedName

class AbandonContractRequest(@SerializedName("contract_id") private val contractId: Long)
