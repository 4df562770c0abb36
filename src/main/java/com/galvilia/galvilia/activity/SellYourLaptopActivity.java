package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.galvilia.buyexchange.ExchangeDialog;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;

/**
 * Sell an old laptop through the cart: ExchangeDialog in sell mode values the laptop and adds it
 * to the cart itself. The dialog opens at once and again from the button.
 */
public class SellYourLaptopActivity extends BaseActivity implements ExchangeDialog.OnButtonClick {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Sell Your Laptop");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_sell_your_laptop);
        findViewById(R.id.btnSellLaptop).setOnClickListener(v -> showSellDialog());
        if (savedInstanceState == null) {
            showSellDialog();
        }
    }

    private void showSellDialog() {
        ExchangeDialog.newInstance(0, true).show(getSupportFragmentManager(), ExchangeDialog.TAG);
    }

    /**
     * Only exchange mode reports a valuation back; sell mode sends it from the dialog.
     */
    @Override
    public void onExchangeDialogClickListener(String grandTotal, String brandName, String processorName, String hddName,
                                              String ramName, String chargerName, String damageName, String serial, String on) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        callGoogleAnalytics(SellYourLaptopActivity.class.getSimpleName());
    }
}
