/*
 * Shows a fixed vertical list of twenty judicial-service entries and opens the tapped one in the
 * ShowWeb activity, passing its address and title as extras. The entries come from two parallel
 * lists filled in lockstep: one holds MainListItem objects (id, title, icon) and the other holds
 * address strings. The click callback uses the list position to index both, so every add to one
 * list needs a matching add to the other at the same point. The layout's level spinner and
 * floating up button are hidden, and the toolbar is reduced to a back button and a fixed title.
 */
package com.tortevex.didebanhashtom;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Adapter.ListAdapter_MainList;
import com.tortevex.didebanhashtom.Model.MainListItem;

import java.util.ArrayList;

public class Law_Service extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laws_activity);
        // Must run after setContentView, because every lookup in InitialView searches the inflated
        // layout.
        InitialView();
    }

    public void InitialView() {
        Spinner  spinner1 = (Spinner)findViewById(R.id.level1_law);
        // The spinner and floating button are part of the layout but are not used here, so they
        // are removed from view and from layout space (GONE, not INVISIBLE).
        spinner1.setVisibility(View.GONE);
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.up);
        floatingActionButton.setVisibility(View.GONE);
        Toolbar actionBarView = (Toolbar) findViewById(R.id.toolbar);
        InitialViewActionBar(actionBarView);
        RecyclerView listView_detail1 = (RecyclerView) findViewById(R.id.law_detail1);
        // Vertical and not reversed, so entries appear in the order they are added below.
        listView_detail1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView_detail1.setNestedScrollingEnabled(true);
        // Tells the RecyclerView its own size may change with the adapter's contents, so it
        // re-measures rather than assuming a fixed size.
        listView_detail1.setHasFixedSize(false);
        // Two parallel lists: index i of the item list and index i of the link list describe the
        // same entry. Both are final because the anonymous click listener reads them after this
        // method returns.
        final ArrayList<MainListItem> dataSource_listView_item1 = new ArrayList<>();
        final ArrayList<String> dataSource_listView_detail1_Link = new ArrayList<>();
        // Ids run 0 to 19 and match each item's index in the list, and every entry uses the same
        // item7 icon.
        dataSource_listView_item1.add(new MainListItem(0, "اطلاع رسانی و پیگیری پرونده", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://www.adliran.ir/Login/Authenticate?layoutName=OfficesLoginLayout#/firstStep?returnUrl=ResultCase%2FCaseListForPerson");
        dataSource_listView_item1.add(new MainListItem(1, "عناوین اتهام/خواسته قابل طرح", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://sakha.adliran.ir/WebHelp/JSSHelp/ListActionAccussation.aspx");
        dataSource_listView_item1.add(new MainListItem(2, "ارایه و پیگیری دادخواست", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://adliran.ir/Login/Authenticate?returnUrl=Home/Agreement&systemName=JssOfficeService&loginType=1&isSelectNaturalPerson=false&isSelectLegalPerson=false&isSelectJudPerson=false&messageUrl=&loginTitle=%d8%a7%d8%b1%d8%a7%d8%a6%d9%87%20%d9%88%20%d9%be%db%8c%da%af%db%8c%d8%b1%db%8c%20%d8%af%d8%a7%d8%af%d8%ae%d9%88%d8%a7%d8%b3%d8%aa%20%d9%88%20%d8%b4%da%a9%d9%88%d8%a7%d8%a6%db%8c%d9%87%20-%20%d8%ac%d9%87%d8%aa%20%d8%a7%d8%b1%d8%a7%d8%a6%d9%87%20%db%8c%20%d9%85%d8%b3%d8%aa%d9%82%db%8c%d9%85%20%d8%a8%d9%87%20%d9%85%d8%b1%d8%ac%d8%b9%20%d9%82%d8%b6%d8%a7%db%8c%db%8c");
        dataSource_listView_item1.add(new MainListItem(3, "ارایه و پیگیری شکوائیه", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://adliran.ir/Login/Authenticate?returnUrl=Home/Agreement&systemName=JssOfficeService&loginType=1&isSelectNaturalPerson=false&isSelectLegalPerson=false&isSelectJudPerson=false&messageUrl=&loginTitle=%d8%a7%d8%b1%d8%a7%d8%a6%d9%87%20%d9%88%20%d9%be%db%8c%da%af%db%8c%d8%b1%db%8c%20%d8%af%d8%a7%d8%af%d8%ae%d9%88%d8%a7%d8%b3%d8%aa%20%d9%88%20%d8%b4%da%a9%d9%88%d8%a7%d8%a6%db%8c%d9%87%20-%20%d8%ac%d9%87%d8%aa%20%d8%a7%d8%b1%d8%a7%d8%a6%d9%87%20%db%8c%20%d9%85%d8%b3%d8%aa%d9%82%db%8c%d9%85%20%d8%a8%d9%87%20%d9%85%d8%b1%d8%ac%d8%b9%20%d9%82%d8%b6%d8%a7%db%8c%db%8c");
        dataSource_listView_item1.add(new MainListItem(4, "ثبت درخواست گواهی عدم سوء پیشینه", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://adliran.ir/Login/Authenticate?returnUrl=JssClearanceCertRequest/SelfIndex&systemName=JssOfficeService&loginType=1&isSelectNaturalPerson=false&isSelectLegalPerson=false&isSelectJudPerson=false&messageUrl=&loginTitle=%d8%ab%d8%a8%d8%aa%20%d8%af%d8%b1%d8%ae%d9%88%d8%a7%d8%b3%d8%aa%20%da%af%d9%88%d8%a7%d9%87%db%8c%20%d8%b9%d8%af%d9%85%20%d8%b3%d9%88%d8%a1%20%d9%be%db%8c%d8%b4%db%8c%d9%86%d9%87");
        dataSource_listView_item1.add(new MainListItem(5, "ارایه و پیگیری درخواست عفو", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://remission.adliran.ir/RemissionReq/RemissionEdit.aspx");
        dataSource_listView_item1.add(new MainListItem(6, "ارایه و پیگیری لایحه", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://sakha.adliran.ir/JSSBill/JSSBillEdit.aspx");
        dataSource_listView_item1.add(new MainListItem(7, "محاسبه هزینه دادرسی", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://www.adliran.ir/Home/JSSCalculateCash");
        dataSource_listView_item1.add(new MainListItem(8, "محاسبه هزینه ارائه خدمات الکترونیک قضايي", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://www.adliran.ir/Home/JSSCalculateCashUser");
        dataSource_listView_item1.add(new MainListItem(9, "سامانه ثبت نام الکترونیک", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://sana.adliran.ir/Sana/Index#/Main");
        dataSource_listView_item1.add(new MainListItem(10, "سامانه ابلاغ الکترونیک ", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://eblagh.adliran.ir/Login/Authenticate?layoutName=NoticeLoginLayout#/firstStep?returnUrl=Dashboard%2FNoticeIndex1");
        dataSource_listView_item1.add(new MainListItem(11, "استعلام وضعیت وکیل", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://adliran.ir/Home/GetLawyer");
        dataSource_listView_item1.add(new MainListItem(12, "اطلاع رسانی برای وکلا", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://resultcase.adliran.ir/Login/Authenticate?returnUrl=ResultCase/CaseListForLawyer&systemName=ResultCaseService&loginType=3&isSelectNaturalPerson=false&isSelectLegalPerson=false&isSelectJudPerson=false&messageUrl=&loginTitle=%d8%b3%d8%a7%d9%85%d8%a7%d9%86%d9%87%20%d8%a7%d8%b7%d9%84%d8%a7%d8%b9%20%d8%b1%d8%b3%d8%a7%d9%86%db%8c%20%d9%be%d8%b1%d9%88%d9%86%d8%af%d9%87%20%d9%88%da%a9%d9%84%d8%a7");
        dataSource_listView_item1.add(new MainListItem(13, "استعلام وضعیت کارشناس", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://adliran.ir/Home/GetExpert");
        dataSource_listView_item1.add(new MainListItem(14, "دفتر خدمات الکترونیک قضایی", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://adliran.ir/Login/DefaultAction?actionName=OfficesLogin#?returnUrl=offices");
        // Java reads these Unicode escapes as the characters themselves, so this title behaves
        // like the literal titles around it.
        dataSource_listView_item1.add(new MainListItem(15, "هزینه \u0634\u06a9\u0648\u0627\u06cc\u06cc\u0647", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://sakha.adliran.ir/AccusationEdit.aspx?type=1");
        dataSource_listView_item1.add(new MainListItem(16, "هزینه دادخواست", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://sakha.adliran.ir/PetitionEdit.aspx?type=2");
        dataSource_listView_item1.add(new MainListItem(17, "هزینه ابلاغ شده از طرف دادگاه", R.drawable.item7));
        dataSource_listView_detail1_Link.add("https://sakha.adliran.ir/PaymentCash/JSSCashFromPersononInternet.aspx?type=3");
        dataSource_listView_item1.add(new MainListItem(18, "آراء قضایی", R.drawable.item7));
        dataSource_listView_detail1_Link.add("http://j.ijri.ir/SubSystems/Jpri2/Search.aspx");
        dataSource_listView_item1.add(new MainListItem(19, "نمونه آرا", R.drawable.item7));
        dataSource_listView_detail1_Link.add("http://j.ijri.ir");
        // The listener passed here is the only click handling for the list. The last two arguments
        // are passed through to ListAdapter_MainList unchanged.
        listView_detail1.setAdapter(new ListAdapter_MainList(this, dataSource_listView_item1, new ListAdapter_MainList.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final Intent intent = new Intent(Law_Service.this, ShowWeb.class);
                // The extras use the plain keys "url" and "title", so the receiving activity must
                // read exactly these names.
                intent.putExtra("url", dataSource_listView_detail1_Link.get(position));
                intent.putExtra("title", dataSource_listView_item1.get(position).getTitle());
                // ShowWeb opens on top of this screen, so going back from it returns to this list.
                startActivity(intent);
            }
        }, "", false));
    }

    /**
     * Same setup as the calculator screen's toolbar helper. It hides favorite and search, makes
     * back finish the activity, and sets a different fixed title.
     */
    private void InitialViewActionBar(View toolbar) {
        ImageButton ButtonFavorite = (ImageButton) toolbar.findViewById(R.id.action_favorite);
        ButtonFavorite.setVisibility(View.GONE);
        ImageButton ButtonSearch = (ImageButton) toolbar.findViewById(R.id.action_search);
        ButtonSearch.setVisibility(View.GONE);
        ImageButton ButtonBack = (ImageButton) toolbar.findViewById(R.id.Action_back);
        ButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing closes this screen and returns to the activity that started it.
                finish();
            }
        });
        TextView TextViewTitle = (TextView) toolbar.findViewById(R.id.Action_PageName);
        TextViewTitle.setText("خدمات قضایی");
    }
}
