/*
 * Shows a tappable list of country dialing codes read from the bundled PhoneCode.json asset, and
 * returns the chosen code to the caller. initData sets up a RecyclerView whose adapter draws
 * String items as section titles and CountryCodeEntry items as rows. It adds a decoration keyed on
 * both view types, then calls loadCountryCodes once to fill the list. A row tap comes back through
 * onResult, which ends the screen with RESULT_OK and puts the code under EXTRA_CODE.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.BasePinYinBean;
import com.quanevan.meditation.module.bean.CountryCodeEntry;

import app.density.DensityUtils;
import app.ui.recycler.decor.GroupHeaderDecoration;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.login.adapter.CountryCodeTitleDelegate;
import app.login.adapter.CountryCodeDelegate;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SelectCountryCodeActivity extends MVPActivity implements ItemDelegate.ResultCallback<CountryCodeEntry> {

    /**
     * Key under which onResult stores the selected entry's code in the result Intent, so callers
     * read it back from there.
     */
    public static final String EXTRA_CODE = "code";

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    /**
     * Holds mixed items, String section titles and CountryCodeEntry rows, and each item is matched
     * to its delegate by its class.
     */
    private FasterAdapter<Object> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_country_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        ItemDelegate<String> titleDelegate = new CountryCodeTitleDelegate();
        CountryCodeDelegate contentDelegate = new CountryCodeDelegate();
        // Row taps reach onResult only because this activity is registered as the content
        // delegate's listener.
        contentDelegate.setListener(this);
        adapter = new FasterAdapter.AdapterBuilder<>()
                .setSelectable(false)
                .setMultiSelect(false)
                .addDelegate(String.class, titleDelegate)
                .addDelegate(CountryCodeEntry.class, contentDelegate)
                .build();
        recyclerContent.setAdapter(adapter);
        // The decoration gets both view types so it can tell title rows from entry rows when it
        // draws group headers and dividers.
        recyclerContent.addItemDecoration(new GroupHeaderDecoration(
                titleDelegate.getItemViewType(), contentDelegate.getItemViewType(),
                DensityUtils.dividerHeight, ContextCompat.getColor(this, R.color.dark_eaeaea)));
        loadCountryCodes();
    }

    @Override
    public void onResult(CountryCodeEntry result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, result.getCode()));
        finish();
    }

    private void loadCountryCodes() {
        List<Object> countryCodes = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new InputStreamReader(getAssets().open("PhoneCode.json")));
            List<CountryCodeEntry> list = gson.fromJson(reader, new TypeToken<List<CountryCodeEntry>>() {
            }.getType());
            // Each entry's index is added as a title just before the first entry that carries it,
            // so A Albania, A Algeria, B Belgium become "A", Albania, Algeria, "B", Belgium.
            // Because contains scans the whole list, an index that turns up again later gets no
            // second title, so entries need to arrive grouped by index for each title to sit above
            // its rows.
            for (BasePinYinBean countryCode : list) {
                if (!countryCodes.contains(countryCode.getIndex())) {
                    countryCodes.add(countryCode.getIndex());
                }
                countryCodes.add(countryCode);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs even after an IOException, so if the asset fails to open the adapter receives
        // an empty list.
        adapter.setItems(countryCodes);
    }
}
