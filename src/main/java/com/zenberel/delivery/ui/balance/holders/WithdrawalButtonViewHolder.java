/*
 * Runs the withdrawal button row. bind sets the label and a shared click listener, and a click
 * starts the withdrawal flow. The flow first checks the signed-in courier's stored bank details.
 * Without them it routes to profile settings. Otherwise it reloads the bank list and, on success,
 * opens a dialog built around a WithdrawalView. Results are observed on the main scheduler, so the
 * dialog and error alert are shown on the main thread with the holder's context.
 */
package com.zenberel.delivery.ui.balance.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import br.delivery.R;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.bank2.BankRepositoryImpl;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.balance.items.WithdrawalButtonItem;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.statistics.WithdrawalView;

import java.util.List;

import app.appconfig.AppConfigRepositoryImpl;
import app.core.RxSchedulers;

import ru.mibetec.base.model.base.NetworkResource;
import ru.mibetec.base.ui.adapter.BaseViewHolder;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.utils.DelayedProgressTransformer;

public class WithdrawalButtonViewHolder extends BaseViewHolder<WithdrawalButtonItem> {
    /**
     * Created once per holder and reused by every bind, so rebinding does not create a new
     * listener.
     */
    private final View.OnClickListener clickListener = v -> onButtonClick(v);
    private final Button button;

    public WithdrawalButtonViewHolder(Context context, View itemView) {
        super(context, itemView);
        button = itemView.findViewById(R.id.button);
    }

    private void onButtonClick(View view) {
        CourierWrapper wrapper =  AuthorizationManager.getInstance().getCourier();
        // TextUtils.isEmpty is true for both a null and an empty account number. Either that or a
        // null withdrawal bank id sends the user to profile settings instead of loading banks.
        if (TextUtils.isEmpty(wrapper.getModel().getEntity().getBankAccountNumber()) || wrapper.getModel().getWithdrawalBankId() == null) {
            openProfileSettings();
        } else {
            // PREFER_NETWORK asks for fresh bank data. Success leads to the withdrawal dialog, and
            // any error leads to the generic network alert.
            BankRepositoryImpl.requireInstance().getBanks().retrieveCurrentData(NetworkResource.Source.PREFER_NETWORK)
                    .observeOn(RxSchedulers.getMainScheduler())
                    .compose(new DelayedProgressTransformer<>(context))
                    .subscribe(list -> onPaymentsLoaded(list), e -> onPaymentsError(e))
                    .isDisposed();
        }
    }

    private void onPaymentsLoaded(List list) throws Exception {
        showWithdrawalDialog();
    }

    private void onPaymentsError(Throwable e) throws Exception {
        showErrorAlert();
    }

    private void openProfileSettings() {
        // Acts only when the current activity is a ProfileActivity. It switches that screen to
        // PROFILE_SETTINGS and shows a long toast asking for the bank account; otherwise the click
        // has no visible effect.
        if (BaseActivity.getCurrentActivity() instanceof ProfileActivity) {
            ((ProfileActivity) BaseActivity.getCurrentActivity()).showScreen(ProfileActivity.ProfileScreen.PROFILE_SETTINGS);
            Toast.makeText(context, R.string.vacs_please_fill_in_bank_account, Toast.LENGTH_LONG).show();
        }
    }

    private void showErrorAlert() {
        AlertBuilder builder = new AlertBuilder();
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.generic_network_error);
        builder.build().show(context);
    }

    private void showWithdrawalDialog() {
        // The dialog content is created with the fee-free withdrawal limit from the server config.
        WithdrawalView withdrawalView = new WithdrawalView(context, AppConfigRepositoryImpl.instance().getServerConfig().getFeeFreeWithdrawLimit());
        AlertBuilder builder = new AlertBuilder();
        builder.setCancelable(true);
        builder.setHideButtonPanel(true);
        AlertDialogView dialog = new AlertDialogView(context, builder.build(), withdrawalView);
        dialog.show();
        // Cleared after show() so the dialog window can take focus and raise the soft keyboard for
        // input inside the WithdrawalView.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Passed to the view only after show(), so WithdrawalView receives the dialog instance
        // that is already on screen.
        withdrawalView.setDialog(dialog);
    }

    @Override
    public void bind(WithdrawalButtonItem item) {
        button.setText(item.getButtonText());
        button.setOnClickListener(clickListener);
    }
}
