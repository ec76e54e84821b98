/*
 * Runs a settings screen that shows a single-column list built from the Custom_Enums.Set_Enity
 * constants and a button that calls the application's exit method. The views are looked up and
 * wired only once the host activity exists. A tap on a row or on its icon is routed by position to
 * HandleFunction01 helpers, an in-app web page, YYSDK share screens or the Set_main page.
 */
package com.selvobex.batchimgconverter.Page.Funt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.adapter.Chu_Recyle_Adapter01;
import com.selvobex.batchimgconverter.AD.ADSDK;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Enity.Custom_Enums;
import com.selvobex.batchimgconverter.Handle.HandleFunction01;
import com.selvobex.batchimgconverter.Page.Set_Page.Set_main;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.WebViewActivity;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Set extends Fragment implements View.OnClickListener {
    private RecyclerView mSetItems;
    private GridLayoutManager mLayoutManager;

    private Button mSetB1;
    private List<Chu_Recyle01> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null root means the layout's own root layout params are not applied against a parent
        // here; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.set, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView because it finds views through the activity,
        // which only holds this fragment's layout after onCreateView has returned.
        init();
    }

    private void init() {
        // The search covers the whole activity view tree, not just this fragment's view, so these
        // ids must be unique there.
        mSetItems = getActivity().findViewById(R.id.set_items);
        mSetB1 = getActivity().findViewById(R.id.set_b1);
        mSetB1.setOnClickListener(this);

        // A span count of 1 makes the grid a plain vertical list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mSetItems.setLayoutManager(mLayoutManager);
        // The colour is looked up by its resource name; 5, 20 and 99 go to DefaultItemDecoration
        // as given.
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), 5, 20, 99);
        mSetItems.addItemDecoration(decoration);

        // Rows follow the enum's declaration order, so the position handed to the click callbacks
        // equals the constant's ordinal; reordering or inserting constants changes which action
        // each row fires.
        list = Arrays.asList(Custom_Enums.Set_Enity.values()).stream().map(item -> new Chu_Recyle01(item.getImgs(), com.chu.mylibrary.R.drawable.set_go, item.getT1(), "")).collect(Collectors.toList());
        Chu_Recyle_Adapter01 mAdapter = new Chu_Recyle_Adapter01(getContext(), list, true, R.drawable.bianhua01);
        mAdapter.set_linsize(45);
        mAdapter.textcolor(Color.parseColor("#F0EFEB"), Color.parseColor("#F0EFEB"));
        mSetItems.setAdapter(mAdapter);
        // Positions 0 to 6 each map to one action; any higher position falls through the switch
        // and does nothing.
        mAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int i) {
                switch (i) {
                    case 0:
                        HandleFunction01.feedback(getActivity());
                        break;
                    case 1:
                        HandleFunction01.go_new(getActivity());
                        break;
                    case 2:
                        // The address is HOST, then appFlag, then the page name, joined by
                        // slashes; with HOST "H" and appFlag "F" this opens H/F/private.html.
                        Jump_web(getActivity(), "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                        break;
                    case 3:
                        Jump_web(getActivity(), "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                        break;
                    case 4:
                        YYSDK.getInstance().jumpShareList(getActivity());
                        break;
                    case 5:
                        YYSDK.getInstance().jumpShareSDK(getActivity());
                        break;
                    case 6:
                        HandleFunction01.Jump_Common(getActivity(), Set_main.class);
                        break;
                }
            }

            @Override
            public void longclick() {
                // A long press hands the same row list back to the adapter with both flags false.
                mAdapter.setData(list, false, false);
            }

            @Override
            public void checkclick(boolean b, int i) {

            }
        });
        // Icon taps repeat the row mapping case for case, so a change to one switch must be copied
        // to the other to keep rows and icons in step.
        mAdapter.setImgClick(new Chu_Recyle_Adapter01.OnChu_Recyle01ImgListner() {
            @Override
            public void click(int i) {
                switch (i) {
                    case 0:
                        HandleFunction01.feedback(getActivity());
                        break;
                    case 1:
                        HandleFunction01.go_new(getActivity());
                        break;
                    case 2:
                        Jump_web(getActivity(), "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                        break;
                    case 3:
                        Jump_web(getActivity(), "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                        break;
                    case 4:
                        YYSDK.getInstance().jumpShareList(getActivity());
                        break;
                    case 5:
                        YYSDK.getInstance().jumpShareSDK(getActivity());
                        break;
                    case 6:
                        HandleFunction01.Jump_Common(getActivity(), Set_main.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only set_b1 registers this fragment as its listener, so no other id reaches this switch.
        switch (view.getId()) {
            case R.id.set_b1:
                BatchIMGApplication.getInstance().exit();
                break;
        }
    }

    /**
     * The context only names the target component; the launch goes through the fragment's own
     * startActivity, and the title and url travel as string extras under those keys.
     */
    private void Jump_web(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
