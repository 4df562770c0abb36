/*
 * Shows one banner image from a list of banners and sends a tap on it to a screen chosen by that
 * banner's type string. newInstance puts the list and an index into the fragment arguments.
 * onCreate reads them back and gets the analytics tracker and a preference helper. onCreateView
 * and onClick both rely on that state, so onCreate must run first. A tap sends an analytics event
 * and then either opens an activity or, for "flag" banners, shows a dialog that switches the
 * country stored in preferences.
 */
package com.galvilia.galvilia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.activeandroid.util.Log;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity1;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivityIBM;
import com.galvilia.galvilia.activity.SuperSaleActivity;
import com.galvilia.galvilia.activity.TopBrandsListActivity;
import com.galvilia.galvilia.activity.VowDelightWebActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.homepagemodel.Banner;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

public class BannerPageFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Argument key for the banner index; the list itself is stored under "ARRAYLIST".
     */
    public static final String IMAGE_POSITION = "_image_posi";
    /**
     * Index into bannerList of the banner this page shows, read from arguments in onCreate; both
     * image loading and click routing use it, so it must be a valid index into the list.
     */
    public int position;
    ArrayList<Banner> bannerList;
    FragmentActivity fragmentActivity;

    Tracker tracker;
    PreferenceHelper preferenceHelper;
    /**
     * Held as fields so that the anonymous listeners in the country dialog can reach each other's
     * button.
     */
    private RadioButton radio0, radio1;


    /**
     * Puts both the full list and the index into the arguments, so both are still available when
     * the fragment is rebuilt from them; the list must be Serializable-compatible as stored.
     */
    public static BannerPageFragment newInstance(ArrayList<Banner> banner,int posi) {
        BannerPageFragment itemDetailsFragment = new BannerPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAGE_POSITION, posi);
        bundle.putSerializable("ARRAYLIST", banner);
        itemDetailsFragment.setArguments(bundle);
        return itemDetailsFragment;
    }

    @Override
    public void onClick(View v) {
        // Only the banner image is handled; every other view id falls through with no action.
        switch (v.getId()) {
            case R.id.imgBanner:
                // The event goes out before any navigation, so it is counted for every tap when a
                // tracker and label exist, even when the banner type matches no case or the
                // product id is null.
                if (tracker != null&&bannerList.get(position).getEventClickLabel()!=null) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("home-banner")
                            .setAction("click")
                            .setLabel(bannerList.get(position).getEventClickLabel())
                            .build());
                }
                // A type string that matches no case below leaves the tap with only the tracking
                // step done; matching is exact and case-sensitive.
                switch (bannerList.get(position).getBanner_type()){

                    case "product":
                        // No screen opens when the product id is null.
                        if (bannerList.get(position).getProductId()!=null){
                            Intent intent=new Intent(getActivity(),ItemDetailActivity.class);
                            intent.putExtra("ITEMID",bannerList.get(position).getProductId());
                            startActivity(intent);
                        }
                        break;
                    case "super_sale":
                        Intent intent1=new Intent(getActivity(),SuperSaleActivity.class);
                        startActivity(intent1);
                        break;
                    case "super_sale_new":
                        Intent intent2=new Intent(getActivity(),HomeDealActivity.class);
                        startActivity(intent2);
                        break;
                    case "search":
                        Intent intent=new Intent(getActivity(),CategoryActivity.class);
                        Bundle bun=new Bundle();
                        // Appending "" turns the id and name into strings, so a null becomes the
                        // text "null"; code and value are passed unchanged for the category screen
                        // to use.
                        bun.putString("CATEGORY_ID",bannerList.get(position).getCategory_id()+"");
                        bun.putString("TITLE_NAME",bannerList.get(position).getCategory_name()+"");
                        bun.putString("code",bannerList.get(position).getCode());
                        bun.putString("value",bannerList.get(position).getValue());
                        intent.putExtra("BUNDLE",bun);
                        startActivity(intent);
                        break;
                    case "category":
                        // Same bundle shape as "search" but without code and value, and only sent
                        // when the category id is non-null.
                        if (bannerList.get(position).getCategory_id()!=null){
                            Intent intent3=new Intent(getActivity(),CategoryActivity.class);
                            Bundle bun1=new Bundle();
                            bun1.putString("CATEGORY_ID",bannerList.get(position).getCategory_id()+"");
                            bun1.putString("TITLE_NAME",bannerList.get(position).getCategory_name()+"");
                            intent3.putExtra("BUNDLE",bun1);
                            startActivity(intent3);
                        }
                        break;
                    case "EPPCategory":
                        if (bannerList.get(position).getCategory_id()!=null){
                            // A stored "is_ibm" value of "Yes" (any case) opens the category
                            // directly; otherwise the login screen gets the id and name as plain
                            // extras, not wrapped in "BUNDLE".
                            if (preferenceHelper.getString("is_ibm").equalsIgnoreCase("Yes")) {
                                Intent intent3 = new Intent(getActivity(), CategoryActivity.class);
                                Bundle bun1 = new Bundle();
                                bun1.putString("CATEGORY_ID", bannerList.get(position).getCategory_id() + "");
                                bun1.putString("TITLE_NAME", bannerList.get(position).getCategory_name() + "");
                                intent3.putExtra("BUNDLE", bun1);
                                startActivity(intent3);
                            }else {
                                Intent intentSGE = new Intent(getActivity(), LoginActivityIBM.class);
                                intentSGE.putExtra("CATEGORY_ID", bannerList.get(position).getCategory_id());
                                intentSGE.putExtra("TITLE_NAME", bannerList.get(position).getCategory_name());
                                startActivity(intentSGE);
                            }
                        }
                        break;
                    case "webview":
                        if (bannerList.get(position).getValue()!=null){
                            // Values containing "vowdelight" open the dedicated screen with a
                            // fixed URL from the constants and an empty title; any other value
                            // opens the generic web screen with the banner's code as title and its
                            // value as URL.
                            if (bannerList.get(position).getValue().contains("vowdelight")){
                                Intent intent3 = new Intent(getActivity(), VowDelightWebActivity.class);
                                intent3.putExtra("title", "");
                                intent3.putExtra("URL", ConstantValues.VOW_DELIGHT);
                                startActivity(intent3);
                            }else {
                                Intent intent3 = new Intent(getActivity(), EBAdvantagesActivity1.class);
                                intent3.putExtra("title", bannerList.get(position).getCode());
                                intent3.putExtra("URL", bannerList.get(position).getValue());
                                startActivity(intent3);
                            }
                        }
                        break;
                    case "keyword":
                        // The banner's category name is passed as the "brand" extra.
                        String brand = bannerList.get(position).getCategory_name();
                        Intent intent3 = new Intent(getActivity(), TopBrandsListActivity.class);
                        intent3.putExtra("brand", brand);
                        Objects.requireNonNull(getActivity()).startActivity(intent3);
                        break;
                    case "flag":
                        // The dialog cannot be dismissed by back or outside taps, so the submit
                        // and cancel buttons are the only ways to close it.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.change_country_popup);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        RadioGroup rg = (RadioGroup)dialog.findViewById(R.id.radioGroup1); //the RadioGroup
                        radio0 = (RadioButton)dialog.findViewById(R.id.radio0);
                        radio1 =(RadioButton)dialog.findViewById(R.id.radio1);
                        Log.e("xxxcs","country:"+preferenceHelper.getString(ConstantValues.UAEPreferences.PREF_COUNTRY));
                        // Preselects by the stored country: INDIA checks radio0; any other stored
                        // value checks radio1.
                        if (preferenceHelper.getString(ConstantValues.UAEPreferences.PREF_COUNTRY).equalsIgnoreCase(ConstantValues.INDIA)){
                            radio0.setChecked(true);
                            radio1.setChecked(false);
                        }else {
                            radio0.setChecked(false);
                            radio1.setChecked(true);
                        }
                        // Each listener sets the other button to the opposite state, so exactly
                        // one stays checked. Example: checking radio0 (b=true) unchecks radio1,
                        // whose listener sets radio0 to true, which it already is, so the chain
                        // stops there.
                        radio0.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                radio1.setChecked(!b);
                            }
                        });
                        radio1.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                radio0.setChecked(!b);
                            }
                        });
                        Button submit = (Button)dialog.findViewById(R.id.submit_btn);
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Choosing radio0 stores INDIA, starts HomeActivity and finishes
                                // the current activity so the app reloads. Otherwise UAE is stored
                                // and the dialog only closes, with no reload.
                                if (radio0.isChecked()){
                                    preferenceHelper.addString(ConstantValues.UAEPreferences.PREF_COUNTRY,ConstantValues.INDIA);
                                    Intent intent= new Intent(getActivity(), HomeActivity.class);
                                    startActivity(intent);
                                    Objects.requireNonNull(getActivity()).finish();
                                }else {
                                    preferenceHelper.addString(ConstantValues.UAEPreferences.PREF_COUNTRY,ConstantValues.UAE);
                                }
                                dialog.dismiss();
                            }
                        });
                        // Cancel closes the dialog without touching the stored country.
                        ImageButton cancel = (ImageButton)dialog.findViewById(R.id.btnCancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;

                }

                break;

        }


    }

   

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getArguments() != null) {
            this.position = getArguments().getInt(IMAGE_POSITION);
        }
        bannerList= (ArrayList<Banner>) getArguments().getSerializable("ARRAYLIST");
        tracker = EBazarApplication.getInstance().getTracker();
        preferenceHelper=new PreferenceHelper(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bannerpage_fragment, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgBanner);
        // When the stored "customer_id_syg" equals "7" the corp image URL is loaded, otherwise the
        // standard banner image; Picasso loads it asynchronously into the view.
        if (preferenceHelper.getString("customer_id_syg").equals("7")){
            Picasso.with(getActivity()).load(bannerList.get(position).getBanner_image_corp()).into(imageView);
        }else{
            Picasso.with(getActivity()).load(bannerList.get(position).getBannerImage()).into(imageView);
        }
        // The fragment itself is the listener, so taps go to onClick and are routed by view id.
        imageView.setOnClickListener(this);
        return view;
    }

}
