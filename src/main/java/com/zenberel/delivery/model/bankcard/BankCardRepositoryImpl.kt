/*
 * Binds and unbinds the bank card through two APIs: a legacy one that returns the binding page and
 * a newer one that performs the unbind. After either call succeeds, and before the caller receives
 * the result, the authorization manager's courier is asked to update, if one exists. A failed call
 * skips that update and passes its error on.
 */
package com.zenberel.delivery.model.bankcard

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.bankcard.api.BankCardBindingApi
import com.zenberel.delivery.model.bankcard.api.BankCardBindingPageDto
import com.zenberel.delivery.model.bankcard.api.BankCardUnbindingApi
import com.zenberel.delivery.model.bankcard.binding.BankCardBindingPage
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.model.network.response.ResponseContainer

class BankCardRepositoryImpl(
    private val manager: AuthorizationManager,
    builder: ApiProvider
) : BankCardRepository {

    private val legacyBankCardApi = builder.createApi(BankCardBindingApi::class.java, ApiType.LEGACY_1_x, tag = "BankCardApi")
    private val modernBankCardApi = builder.createApi(BankCardUnbindingApi::class.java, ApiType.NEW_2_x, tag = "BankCardApi")

    /**
     * doOnSuccess runs ahead of map, so the courier update has already been triggered even if
     * building the BankCardBindingPage then throws.
     */
    override fun requestBankCardBindingPage(): Single<BankCardBindingPage> {
        return legacyBankCardApi.requestBankCardBindingPage()
            .doOnSuccess { notifyManagerAfterBinding(it) }
            .map { it.toBankCardBindingPage() }
    }

    /**
     * flatMapCompletable lets the response container decide whether the caller sees completion or
     * an error.
     */
    override fun unbindBankCard(): Completable {
        return modernBankCardApi.unbindBankCard()
            .doOnSuccess { notifyManagerAfterUnbind(it) }
            .flatMapCompletable { it.toUnbindCompletable() }
    }

    /**
     * The page DTO is not read here; only the injected manager's courier is touched.
     */
    private fun notifyManagerAfterBinding(dto: BankCardBindingPageDto) {
        manager.courier?.update()
    }

    private fun BankCardBindingPageDto.toBankCardBindingPage(): BankCardBindingPage {
        return BankCardBindingPage(this)
    }

    private fun notifyManagerAfterUnbind(response: ResponseContainer) {
        AuthorizationManager.getInstance().courier?.update()
    }

    private fun ResponseContainer.toUnbindCompletable(): Completable {
        return if (hasError()) Completable.complete() else Completable.error(LegacyApiException(listOf(Consts.Errors.UNKNOWN_ERROR)))
    }
}
