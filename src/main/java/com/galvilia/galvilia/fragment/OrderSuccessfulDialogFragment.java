/*
 * Shows the outcome of placing an order in a dialog built from the STATUS and ORDERMODEL
 * arguments, which onCreateView reads before calling initComponent. A STATUS of 1 shows the
 * success layout, stores the order id, sends Google Analytics transaction and item hits, and
 * starts a 3-second Timer that opens FeedbackNewActivity; any other value shows the failed layout
 * with a retry button. The Done and feedback buttons cancel that timer before navigating, and a
 * stored feedback_status of "0" cancels it as soon as it starts. The context kept in onAttach is
 * what the timer task and feedback button launch activities from.
 */
package com.galvilia.galvilia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.FeedbackNewActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.create_order_model.CreateOrderModel;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class OrderSuccessfulDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * 1 means success; any other value, including the default 0 when no arguments are set, selects
     * the failed layout.
     */
    int status;
    Button btnDone, btnTryAgain, btnFeedback;
    TextView txtOrderId, transactionTitle, txtTransactionStatus, txtEmailConfirmationText;
    CreateOrderModel createOrderModel;
    ImageView imgTick;
    PreferenceHelper preferenceHelper;
    private Context context;
    private boolean runningThread = false;
    private boolean isButtonClicked = false;
    /**
     * Created only by timer() on the success path, and cancelled by Done, by the feedback button,
     * or by a feedback_status of "0".
     */
    private Timer timer;

    public OrderSuccessfulDialogFragment() {
    }


    public static OrderSuccessfulDialogFragment newInstance() {
        OrderSuccessfulDialogFragment frag = new OrderSuccessfulDialogFragment();
        return frag;
    }

    /**
     * status and createOrderModel must already be set from the arguments, because both branches
     * below read them.
     */
    private void initComponent(View rootView) {
        txtOrderId = (TextView) rootView.findViewById(R.id.txtOrderId);
        imgTick = (ImageView) rootView.findViewById(R.id.imgTick);
        transactionTitle = (TextView) rootView.findViewById(R.id.transactionTitle);
        txtTransactionStatus = (TextView) rootView.findViewById(R.id.txtTransactionStatus);
        txtEmailConfirmationText = (TextView) rootView.findViewById(R.id.txtEmailConfirmationText);
        btnDone = (Button) rootView.findViewById(R.id.btnDone);
        btnTryAgain = (Button) rootView.findViewById(R.id.btnTryAgain);
        btnFeedback = (Button) rootView.findViewById(R.id.btnfeedback);
        btnFeedback.setOnClickListener(this);
        preferenceHelper = new PreferenceHelper(getActivity());
        // Any exception while saving the order id is swallowed, so a missing model or data object
        // does not stop the failed layout from rendering.
        try {
            preferenceHelper.addString(ConstantValues.ORDER_ID, createOrderModel.getData().getOrderId());
        } catch (Exception e) {

        }
        btnDone.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        // Unlike the order id save above, this branch reads createOrderModel with no guard, so a
        // success status needs a complete model with tracking data.
        if (status == 1) {
            preferenceHelper.addString(ConstantValues.COUNT_EB_PIN, "0");
            txtOrderId.setText("Order id: " + createOrderModel.getData().getOrderId());
            transactionTitle.setText(getResources().getString(R.string.transaction_title_success));
            txtTransactionStatus.setText(getResources().getString(R.string.transaction_successful));
            txtEmailConfirmationText.setVisibility(View.VISIBLE);
            imgTick.setImageResource(R.drawable.tick);
            btnTryAgain.setVisibility(View.GONE);
            btnDone.setVisibility(View.VISIBLE);

            Tracker mTracker = EBazarApplication.getInstance().getTracker();
            if (mTracker != null) {
                mTracker.setScreenName(OrderSuccessfulDialogFragment.class.getSimpleName());
                // Revenue, shipping and tax arrive as strings and go through Double.parseDouble,
                // so a non-numeric value throws NumberFormatException; the currency is fixed to
                // INR.
                sendDataToTwoTrackers(new HitBuilders.TransactionBuilder()
                        .setTransactionId(createOrderModel.getData().getOrderId())
                        .setAffiliation(createOrderModel.getData().getTrackingData().getEcommerceTracking().getStoreName())
                        .setCurrencyCode("INR")
                        .setRevenue(Double.parseDouble(createOrderModel.getData().getTrackingData().getEcommerceTracking().getGrand_total()))
                        .setShipping(Double.parseDouble(createOrderModel.getData().getTrackingData().getEcommerceTracking().getShipping()))
                        .setTax(Double.parseDouble(createOrderModel.getData().getTrackingData().getEcommerceTracking().getTax()))
                        .build());
            }

            // One item hit per product, each carrying the same transaction id as the hit above so
            // the items join that transaction; the quantity string passes through
            // NumberAdjustment.removeDecimalPart before Long.parseLong, which accepts only an
            // integer string.
            for (int i = 0; i < createOrderModel.getData().getTrackingData().getProducts().size(); i++) {
                if (mTracker != null) {
                    sendDataToTwoTrackers(new HitBuilders.ItemBuilder().
                            setCurrencyCode("INR")
                            .setCategory(createOrderModel.getData().getTrackingData().getProducts().get(i).getCategoryName())
                            .setName(createOrderModel.getData().getTrackingData().getProducts().get(i).getName())
                            .setPrice(Double.parseDouble(createOrderModel.getData().getTrackingData().getProducts().get(i).getPrice()))
                            .setQuantity(Long.parseLong(NumberAdjustment.removeDecimalPart(createOrderModel.getData().getTrackingData().getProducts().get(i).getQty())))
                            .setSku(createOrderModel.getData().getTrackingData().getProducts().get(i).getSku())
                            .setTransactionId(createOrderModel.getData().getOrderId())
                            .build());
                }
            }
            Log.e("runningThread auto", String.valueOf(runningThread));
            // Scheduled after the analytics hits, so the feedback screen opens about 3 seconds
            // after a successful order unless something cancels the timer.
            timer();


        } else {
            transactionTitle.setText(getResources().getString(R.string.transaction_title_failed));
            btnFeedback.setVisibility(View.GONE);
            txtTransactionStatus.setText(getResources().getString(R.string.transaction_failed));
            txtEmailConfirmationText.setVisibility(View.INVISIBLE);
            imgTick.setImageResource(R.drawable.cancel_tick);
            btnTryAgain.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.GONE);
        }

        // Runs after either branch: "0" hides the feedback button and cancels any pending timer,
        // while any other value shows the button only on success.
        if (preferenceHelper.getString("feedback_status").equals("0")) {
            btnFeedback.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
            }
        } else if (status == 1) {
            btnFeedback.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the timer task and the feedback button can start activities later from this
        // context.
        this.context = context;
    }

    /**
     * The caller in initComponent checks the tracker for null before this method fetches it again
     * and sends the hit map.
     */
    private void sendDataToTwoTrackers(Map<String, String> params) {

        EBazarApplication.getInstance().getTracker().send(params);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is removed before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        Bundle arg = getArguments();
        if (arg != null) {
            status = arg.getInt("STATUS");

            createOrderModel = arg.getParcelable("ORDERMODEL");
        }

        View view = inflater.inflate(R.layout.order_successfully_placed, container, false);
        initComponent(view);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDone:
                if (timer != null) {
                    timer.cancel();
                }
                dismiss();

                // NEW_TASK plus CLEAR_TASK leaves HomeActivity as the only activity in a fresh
                // task, and the host activity is then finished too.
                Intent i = new Intent(getActivity(), HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                Objects.requireNonNull(getActivity()).finish();
                break;
            // Only closes the dialog, leaving the user on the host activity to retry.
            case R.id.btnTryAgain:
                dismiss();
                break;
            case R.id.btnfeedback:
                if (timer != null) {
                    timer.cancel();
                }
                Intent intent = new Intent(context, FeedbackNewActivity.class);
                Bundle bundle = new Bundle();
                // The order model is attached only when it lists at least one product, while
                // STATUS 1 is always sent.
                if (createOrderModel.getData().getTrackingData().getProducts().size() > 0) {
                    bundle.putSerializable("ORDERMODEL", createOrderModel);
                }
                bundle.putInt("STATUS", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * super is not called and nothing is written, so no state is saved for this dialog.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * A one-shot task 3000 ms later on the Timer's own thread, building the same intent and extras
     * as the feedback button.
     */
    public void timer() {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(context, FeedbackNewActivity.class);
                Bundle bundle = new Bundle();
                if (createOrderModel.getData().getTrackingData().getProducts().size() > 0) {
                    bundle.putSerializable("ORDERMODEL", createOrderModel);
                }
                bundle.putInt("STATUS", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 3000);


    }

    /**
     * Posts to the current thread's Looper and opens the feedback screen 3000 ms later, with no
     * extras.
     */
    public void timer1() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, FeedbackNewActivity.class);
                context.startActivity(intent);
            }
        }, 3000);
    }


}
