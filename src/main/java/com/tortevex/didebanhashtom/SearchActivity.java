/*
 * Searches one of seven local data sources by keyword, narrowed by up to three category levels
 * picked in cascading spinners, and shows the hits ten at a time. The source number in state
 * decides which header queries fill each spinner, which DataBaseHelper query Search runs inside
 * the SearchFunc task, and which list adapter onPostExecute builds. Search keeps the full hit
 * array in searchResults, araVahdatResults or lawBookResults. A Set method then shows page one,
 * and a DataPager method copies later slices of the same array when next or back is pressed.
 * Intent extras preselect the source, categories and keyword, and onActivityResult writes a
 * returned note into the shown row.
 */
package com.tortevex.didebanhashtom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Adapter.DDAdapter;
import com.tortevex.didebanhashtom.Adapter.ListAdapterLawBooks;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_AraVahdatDetail;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_ConvanscionDetail;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_LawDetail;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_Opinion;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_Terminology;
import com.tortevex.didebanhashtom.Adapter.MyLawList_Adapter;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.AraVahdatHeader;
import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.Model.Header;
import com.tortevex.didebanhashtom.Model.Item;
import com.tortevex.didebanhashtom.Model.LawBook;
import com.tortevex.didebanhashtom.Model.MyLaw;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
	/**
	 * Cascading selectors: source, then up to three category levels; a selection in one refills
	 * the spinner after it.
	 */
	private Spinner level1Spinner, level2Spinner, level3Spinner, level4Spinner;
	private RecyclerView detail;
	private TextView pageInfo;
	private EditText keyword;
	/**
	 * Rows of the current page for sources 0, 1 and 4; the law, convention and terminology
	 * adapters are each given this list, and their pagers refill it in place.
	 */
	private ArrayList<Item> items;
	private FloatingActionButton scrollUpButton;
	private ListAdapter_LawDetail Law_adapter;
	private ListAdapter_Terminology ter_adapter;
private MyLawList_Adapter myLawAdapter;
	private ListAdapterLawBooks lawBookAdapter;
	/**
	 * page is the 1-based page shown; total_page is the hit count divided by ten, rounded up; the
	 * selectedLevel ids hold chosen category ids, where -1, -3 and -4 are the "all" rows of levels
	 * 2, 3 and 4; state is the source number 0 to 6, or -1 when nothing is selected; total_length
	 * is the hit count.
	 */
	private int page, total_page, selectedLevel2Id = -1, selectedLevel3Id, selectedLevel4Id, state, total_length;
	/**
	 * Full hit array for sources 0, 1, 4 and 6; every page is cut from it ten at a time.
	 */
	private Item[] searchResults;
	/**
	 * Full hit array for source 5.
	 */
	private LawBook[] lawBookResults;
	private ListAdapter_ConvanscionDetail Convancion_adapter;
	private DataBaseHelper data;
	/**
	 * Rows of the current page for sources 2 and 3, which share this list.
	 */
	private ArrayList<AraVahdatItem> araVahdatItems;
	private ListAdapter_AraVahdatDetail AraVahdat_adapter;
	private ListAdapter_Opinion Opinion_adapter;
	/**
	 * Full hit array for sources 2 and 3; both SearchAraVahdatItem and SearchOpinionItem write
	 * here.
	 */
	private AraVahdatItem[] araVahdatResults;
	/**
	 * Paging buttons do nothing until a search has started, and again after the source changes.
	 * Without this they would read result arrays that are still null.
	 */
	private boolean HasSearch = false;
	/**
	 * Non-cancelable dialog shown for the length of each SearchFunc run.
	 */
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The launching intent must carry extras: state here, and lvl1, lvl2 and keyword read
		// later; getExtras() is used unchecked, so an intent without extras throws here.
		state = getIntent().getExtras().getInt("state");
		data = new DataBaseHelper(this);
		items = new ArrayList<>();
		araVahdatItems = new ArrayList<>();
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("در حال جستجو ...");
		pDialog.setCancelable(false);
		// InitialView must run before GetDataLevel1, which sets the adapter on the level1Spinner
		// that InitialView looks up.
		InitialView();
		GetDataLevel1();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Selecting the source row fires level1's listener, which fills level2Spinner; the 500 and
		// 1000 ms delays let each earlier selection refill the next spinner before its row is
		// chosen.
		level1Spinner.setSelection(state);

		// lvl1 and lvl2 are row positions, since setSelection takes a position; -1 leaves that
		// spinner on its first row, the "all" entry.
		if (getIntent().getExtras().getInt("lvl1") != -1)

			level2Spinner.postDelayed(new Runnable() {
				public void run() {
					level2Spinner.setSelection(getIntent().getExtras().getInt("lvl1"));
				}
			}, 500);

		if (getIntent().getExtras().getInt("lvl2") != -1)
			level3Spinner.postDelayed(new Runnable() {
				public void run() {
					level3Spinner.setSelection(getIntent().getExtras().getInt("lvl2"));
				}
			}, 1000);
	}

	public void InitialView() {
		level1Spinner = findViewById(R.id.level1);
		level2Spinner = findViewById(R.id.level2);
		level3Spinner = findViewById(R.id.level3);
		// Levels 3 and 4 stay hidden until a specific category above them is chosen.
		level3Spinner.setVisibility(View.GONE);
		level4Spinner = findViewById(R.id.level4);
		level4Spinner.setVisibility(View.GONE);
		scrollUpButton = findViewById(R.id.up);
		scrollUpButton.setVisibility(View.GONE);
		final AppBarLayout appbar = findViewById(R.id.main_appbar);
		scrollUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detail.smoothScrollToPosition(0);
				// Expanding the app bar brings the toolbar back along with the first row.
				appbar.setExpanded(true);
			}
		});
		detail = findViewById(R.id.law_detail1);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		detail.setLayoutManager(layoutManager);
		detail.setNestedScrollingEnabled(true);
		detail.setHasFixedSize(false);
		detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Shown once the first visible row is past position 1, hidden at rows 0 and 1; the
				// -1 returned for an empty list leaves it as it was.
				if (layoutManager.findFirstVisibleItemPosition() > 1)
					scrollUpButton.setVisibility(View.VISIBLE);
				else if (layoutManager.findFirstVisibleItemPosition() != -1)
					scrollUpButton.setVisibility(View.GONE);
			}
		});

		pageInfo = findViewById(R.id.page);

		keyword = findViewById(R.id.keyword);
		Button searchButton = findViewById(R.id.search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty keyword only shows a toast; otherwise the keyboard is hidden and both
				// page lists are cleared so the Set methods fill a fresh first page.
				if (!keyword.getText().toString().equals("")) {
					InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					items.clear();
					araVahdatItems.clear();
					page = 1;
					// The keyword is passed through CastNumberToEnglish, which turns Persian
					// digits into ASCII digits before the database search.
					new SearchFunc().execute(CastNumberToEnglish(keyword.getText().toString()));
					HasSearch = true;
				} else
					Toast.makeText(SearchActivity.this, "کلمه مورد نظر خود را وارد کنید.", Toast.LENGTH_SHORT).show();
			}
		});

		ImageButton ImageNext = findViewById(R.id.next);
		ImageNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// page is the 1-based number shown, which is also the 0-based index of the next
				// page: on page 2 of 5, DataPagerLaw(2) shows hits 20 to 29 and sets page to 3.
				if (HasSearch) {
					switch (state) {
						case 0:
							DataPagerLaw(page);
							break;
						case 1:
							DataPagerConvansion(page);
							break;
						case 2:
							DataPagerAraVahdat(page);
							break;
						case 3:
							DataPagerOpinion(page);
							break;
						case 4:
							DataPagerTerminology(page);
							break;
						case 5:
							DataPagerLawBook(page);
							break;
						case 6:
							DataPagerMy(page);
							break;
					}
				}
			}
		});

		ImageButton imageBack = findViewById(R.id.back);
		imageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HasSearch) {
					switch (state) {
						case 0:
							// page - 2 is the 0-based index of the previous page: on page 3 it
							// passes 1, showing hits 10 to 19 and setting page to 2; on page 1 it
							// passes -1, which every pager ignores.
							DataPagerLaw(page - 2);
							break;
						case 1:
							DataPagerConvansion(page - 2);
							break;
						case 2:
							DataPagerAraVahdat(page - 2);
							break;
						case 3:
							DataPagerOpinion(page - 2);
							break;
						case 4:
							DataPagerTerminology(page - 2);
							break;
						case 5:
							DataPagerLawBook(page - 2);
							break;
						case 6:
							DataPagerMy(page - 2);
							break;
					}
				}
			}
		});

		// A non-empty keyword in the intent starts a search once the delayed selections of
		// onAttachedToWindow (500 and 1000 ms) have been applied, so it searches the requested
		// categories; a screen already left by then does not search.
		if (!getIntent().getExtras().getString("keyword").equals("")) {
			keyword.setText(getIntent().getExtras().getString("keyword"));
			keyword.postDelayed(new Runnable() {
				public void run() {
					if (isFinishing() || isDestroyed()) return;
					page = 1;
					HasSearch = true;
					new SearchFunc().execute(CastNumberToEnglish(getIntent().getExtras().getString("keyword")));
				}
			}, 1500);
		}

		InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
	}

	private void InitialViewActionBar(View appBarView) {
		ImageButton icFav = appBarView.findViewById(R.id.action_favorite);
		icFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchActivity.this, FavoriteActivity.class);
				// FavoriteActivity receives only sources 0 to 4; sources 5, 6 and the -1 of no
				// selection are sent as 0.
				intent.putExtra("state", state >= 0 && state <= 4 ? state : 0);
				SearchActivity.this.startActivity(intent);
			}
		});

		ImageButton icSearch = appBarView.findViewById(R.id.action_search);
		icSearch.setVisibility(View.GONE);

		ImageButton actionBack = appBarView.findViewById(R.id.Action_back);
		actionBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView pageName = appBarView.findViewById(R.id.Action_PageName);
		pageName.setText("جستجو");
	}

	private void GetDataLevel1() {
		// The row ids 0 to 6 are the source numbers that every switch on state reads; they must
		// also equal the row positions, because onAttachedToWindow selects this spinner by
		// position using the same state value.
		List<DrawerItem> list = new ArrayList<>();
		list.add(new DrawerItem("بانک قوانین", 0));
		list.add(new DrawerItem("کنوانسیون ها", 1));
		list.add(new DrawerItem("بانک آراء وحدت رویه", 2));
		list.add(new DrawerItem("نظریات مشورتی", 3));
		list.add(new DrawerItem("ترمینولوژی", 4));
		list.add(new DrawerItem("کتب حقوقی", 5));
		list.add(new DrawerItem("قوانین من", 6));
		DDAdapter adapter = new DDAdapter(this, list, true, R.color.Ads_Time_TextColor);
		level1Spinner.setAdapter(adapter);

		level1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				if (state != (int) id) HasSearch = false;
				// The source number is the row id the adapter reports for the chosen row.
				state = (int) id;
				// State 6 has no categories, so level2 is hidden instead of filled, and shown again
				// for the other sources.
				if (state != 6) {
					level2Spinner.setVisibility(View.VISIBLE);
					GetDataLevel2((int) id);
				} else
					level2Spinner.setVisibility(View.GONE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// -1 matches no switch case elsewhere, and Search treats it like source 6.
				state = -1;
			}
		});
	}

	/**
	 * Each source gets an "all" row with id -1 followed by its headers; 0 is passed to the header
	 * queries here, where GetDataLevel3 passes the chosen level-2 id.
	 */
	private void GetDataLevel2(int stateId) {
		List<DrawerItem> list = new ArrayList<>();
		if (stateId == 0) {
			Header[] header = data.SelectLawHeader(0);
			list.add(new DrawerItem("همه موارد", -1));
			for (Header h : header) {
				list.add(new DrawerItem(h.getTitle(), h.getId()));
			}
		} else if (stateId == 1) {
			Header[] header = data.SelectConvanscionHeader(0);
			list.add(new DrawerItem("همه موارد", -1));
			for (Header h : header) {
				list.add(new DrawerItem(h.getTitle(), h.getId()));
			}
		} else if (stateId == 2) {
			AraVahdatHeader[] header = data.SelectParentAraVahdatHeader();
			list.add(new DrawerItem("همه موارد", -1));
			for (AraVahdatHeader h : header) {
				list.add(new DrawerItem(h.getTitle(), h.getId()));
			}
		} else if (stateId == 3) {
			Header[] header = data.SelectOpinionHeader(0);
			list.add(new DrawerItem("همه موارد", -1));
			for (Header h : header) {
				list.add(new DrawerItem(h.getTitle(), h.getId()));
			}
		} else if (stateId == 4) {
			Header[] header = data.SelectTerminologyHeader();
			list.add(new DrawerItem("همه موارد", -1));
			for (Header h : header) {
				list.add(new DrawerItem(h.getTitle(), h.getId()));
			}
		} else {
			Header[] header = data.SelectLawBooksHeader(0);
			list.add(new DrawerItem("همه موارد", -1));
			for (Header h : header) {
				list.add(new DrawerItem(h.getTitle(), h.getId()));
			}
		}
		DDAdapter adapter = new DDAdapter(this, list, true, R.color.bg_Color_spinner1);
		level2Spinner.setAdapter(adapter);

		level2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				// The row view is recolored with this level's background only when a view is
				// supplied.
				if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner1));
				// Source 4 searches by level2 alone, so no level3 list is loaded for it.
				if (state != 4)
					GetDataLevel3((int) id);
				selectedLevel2Id = (int) id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// 0 is none of the "all" sentinels, so Search would pass it as a header id.
				selectedLevel2Id = 0;
			}
		});
	}

	/**
	 * Level3 lists use -3 for "all" and are shown only when a specific level-2 header, not -1, is
	 * chosen; sources 4 and 6 and the "all" choice keep it hidden.
	 */
	private void GetDataLevel3(int headerId) {
		List<DrawerItem> list = new ArrayList<>();
		if (state == 0) {
			if (headerId != -1) {
				level3Spinner.setVisibility(View.VISIBLE);
				Header[] header = data.SelectLawHeader(headerId);
				list.add(new DrawerItem("همه موارد", -3));
				for (Header h : header) {
					list.add(new DrawerItem(h.getTitle(), h.getId()));
				}
			} else
				level3Spinner.setVisibility(View.GONE);
		} else if (state == 1) {
			if (headerId != -1) {
				level3Spinner.setVisibility(View.VISIBLE);
				Header[] header = data.SelectConvanscionHeader(headerId);
				list.add(new DrawerItem("همه موارد", -3));
				for (Header h : header) {
					list.add(new DrawerItem(h.getTitle(), h.getId()));
				}
			} else
				level3Spinner.setVisibility(View.GONE);
		} else if (state == 2) {
			if (headerId != -1) {
				level3Spinner.setVisibility(View.VISIBLE);
				AraVahdatHeader[] header = data.SelectChildAraVahdatHeader(headerId);
				list.add(new DrawerItem("همه موارد", -3));
				for (AraVahdatHeader h : header) {
					list.add(new DrawerItem(h.getTitle(), h.getId()));
				}
			} else
				level3Spinner.setVisibility(View.GONE);
		} else if (state == 3) {
			if (headerId != -1) {
				level3Spinner.setVisibility(View.VISIBLE);
				Header[] header = data.SelectOpinionHeader(headerId);
				list.add(new DrawerItem("همه موارد", -3));
				for (Header h : header) {
					list.add(new DrawerItem(h.getTitle(), h.getId()));
				}
			} else
				level3Spinner.setVisibility(View.GONE);
		} else if (state == 5) {
			if (headerId != -1) {
				level3Spinner.setVisibility(View.VISIBLE);
				Header[] header = data.SelectLawBooksHeader(headerId);
				list.add(new DrawerItem("همه موارد", -3));
				for (Header h : header) {
					list.add(new DrawerItem(h.getTitle(), h.getId()));
				}
			} else
				level3Spinner.setVisibility(View.GONE);
		} else
			level3Spinner.setVisibility(View.GONE);

		// The adapter is set even for an empty list, which clears rows left from an earlier
		// header.
		DDAdapter adapter = new DDAdapter(this, list, true, R.color.bg_Color_spinner2);
		level3Spinner.setAdapter(adapter);

		level3Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner2));
				// Only source 0 has a fourth category level.
				if (state == 0) {
					GetDataLevel4((int) id);
				}
				selectedLevel3Id = (int) id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				selectedLevel3Id = 0;
			}
		});
	}

	private void GetDataLevel4(int headerId) {
		List<DrawerItem> list = new ArrayList<>();
		// -3 is the level3 "all" row, which hides level4; otherwise the children of the chosen
		// level3 header follow a -4 "all" row.
		if (headerId != -3) {
			level4Spinner.setVisibility(View.VISIBLE);
			Header[] header = data.SelectLawHeader(headerId);
			list.add(new DrawerItem("همه موارد", -4));
			for (Header h : header) {
				list.add(new DrawerItem(h.getTitle(), h.getId()));
			}
		} else
			level4Spinner.setVisibility(View.GONE);

		DDAdapter adapter = new DDAdapter(this, list, true, R.color.bg_Color_spinner3);
		level4Spinner.setAdapter(adapter);

		level4Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				if (view != null) view.findViewById(R.id.item).setBackgroundColor(getResources().getColor(R.color.bg_Color_spinner3));
				selectedLevel4Id = (int) id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				selectedLevel4Id = 0;
			}
		});
	}

	/**
	 * Runs on the SearchFunc background thread and only fills result arrays; views are updated
	 * later in onPostExecute. The selected ids are read at the moment this runs.
	 */
	private void Search(String keyWord) {
		// Any state other than 0 to 5, including 6 and the -1 of no selection, runs the own-law
		// search over all items.
		if (state == 0)
			SearchInLawItem(selectedLevel2Id, selectedLevel3Id, selectedLevel4Id, keyWord);
		else if (state == 1)
			SearchInConvancionItem(selectedLevel2Id, selectedLevel3Id, keyWord);
		else if (state == 2)
			SearchAraVahdatItem(selectedLevel2Id, selectedLevel3Id, keyWord);
		else if (state == 3)
			SearchOpinionItem(selectedLevel2Id, selectedLevel3Id, keyWord);
		else if (state == 4)
			SearchInTerminologyItem(selectedLevel2Id, keyWord);
		else if (state == 5)
			SearchInLawBookItem(selectedLevel2Id, selectedLevel3Id, keyWord);
		else
			searchResults = new DataBaseHelper(this).SearchMyLawAllItem(keyWord);
	}

	private void SearchInLawItem(int level2, int level3, int level4, String keyWord) {
		DataBaseHelper data = new DataBaseHelper(this);
		// The first "all" sentinel from the top fixes the scope: level2 -1 searches everything,
		// else level3 -3 searches under the level2 header, else level4 -4 under the level3 header,
		// else under level4. E.g. level2 5 and level3 -3 call SearchLawLevel1Item(keyWord, 5)
		// whatever level4 holds.
		if (level2 == -1)
			searchResults = data.SearchLawAllItem(keyWord);
		else if (level3 == -3)
			searchResults = data.SearchLawLevel1Item(keyWord, level2);
		else if (level4 == -4)
			searchResults = data.SearchLawLevel2Item(keyWord, level3);
		else
			searchResults = data.SearchLawLevel3Item(keyWord, level4);
	}

	private void SearchInConvancionItem(int level2, int level3, String keyWord) {
		DataBaseHelper data = new DataBaseHelper(this);
		// Same cascade as the law search, with two levels: -1 searches everything, -3 under the
		// level2 header, otherwise under level3.
		if (level2 == -1)
			searchResults = data.SearchConvanscionAllItem(keyWord);
		else if (level3 == -3)
			searchResults = data.SearchConvanscionLevel1Item(keyWord, level2);
		else
			searchResults = data.SearchConvanscionLevel2Item(keyWord, level3);
	}

	private void SearchInTerminologyItem(int level2, String keyWord) {
		DataBaseHelper data = new DataBaseHelper(this);
		// One level only: -1 searches everything, any other id searches under that header.
		if (level2 == -1)
			searchResults = data.SearchTerminologyAllItem(keyWord);
		else
			searchResults = data.SearchTerminologyLevel1Item(keyWord, level2);
	}

	/**
	 * Shows the first page for sources 0, 1 and 4: copies up to ten hits into items, computes the
	 * page count and builds the matching adapter over items. Other states get no adapter here.
	 */
	public void SetList1(String keyword) {
		total_length = searchResults.length;
		// Stops early when there are fewer than ten hits; zero hits leave items empty.
		for (int i = 0; i < 10; i++) {
			if (i >= searchResults.length)
				break;
			items.add(searchResults[i]);
		}

		// 23 hits give 2 + 1 = 3 pages, 20 give 2, and 0 give 0, which makes every pager call fail
		// its range check.
		if (searchResults.length % 10 == 0)
			total_page = searchResults.length / 10;
		else
			total_page = (searchResults.length / 10) + 1;

		pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);

		switch (state) {
			case 0:
				Law_adapter = new ListAdapter_LawDetail(this, items, keyword);
				detail.setAdapter(Law_adapter);
				break;
			case 1:
				Convancion_adapter = new ListAdapter_ConvanscionDetail(this, items, keyword);
				detail.setAdapter(Convancion_adapter);
				break;
			case 4:
				ter_adapter = new ListAdapter_Terminology(this, items, keyword);
				detail.setAdapter(ter_adapter);
				break;
		}
	}

	private void SetMyList(String keyword) {
		total_length = searchResults.length;
		// This local list of MyLaw rows, built from each hit's id, dir and title, hides the items
		// field, which source 6 leaves untouched.
		ArrayList<MyLaw> items = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			if (i >= searchResults.length)
				break;
			items.add(new MyLaw(searchResults[i].getId(), searchResults[i].getDir(), searchResults[i].getTitle()));
		}

		if (searchResults.length % 10 == 0)
			total_page = searchResults.length / 10;
		else
			total_page = (searchResults.length / 10) + 1;

		pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		myLawAdapter = new MyLawList_Adapter(this, items, keyword);
		detail.setAdapter(myLawAdapter);
	}

	/**
	 * Source 5 builds its page from lawBookResults, copying each hit into a new LawBook with the
	 * same six fields before handing the list to a new adapter.
	 */
	private void SetLawBookList(String keyword) {
		total_length = lawBookResults.length;
		ArrayList<LawBook> items = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			if (i >= lawBookResults.length)
				break;
			items.add(new LawBook(lawBookResults[i].getId(), lawBookResults[i].getTitle(), lawBookResults[i].getWriter(), lawBookResults[i].getPublisher(), lawBookResults[i].getLink(), lawBookResults[i].getHeaderId()));
		}

		if (lawBookResults.length % 10 == 0)
			total_page = lawBookResults.length / 10;
		else
			total_page = (lawBookResults.length / 10) + 1;

		pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		lawBookAdapter = new ListAdapterLawBooks(this, items, keyword);
		detail.setAdapter(lawBookAdapter);
	}


	private void SearchAraVahdatItem(int level2, int level3, String keyWord) {
		DataBaseHelper data = new DataBaseHelper(this);
		// Same three-way choice as the convention search, writing into araVahdatResults.
		if (level2 == -1)
			araVahdatResults = data.SearchAraVahdatAllItem(keyWord);
		else if (level3 == -3)
			araVahdatResults = data.SearchAraVahdatLevel1Item(keyWord, level2);
		else
			araVahdatResults = data.SearchAraVahdatLevel2Item(keyWord, level3);
	}

	/**
	 * Source 2's first page, copied from araVahdatResults into the shared araVahdatItems list.
	 */
	public void SetAraList(String keyword) {
		total_length = araVahdatResults.length;
		for (int i = 0; i < 10; i++) {
			if (i >= araVahdatResults.length)
				break;
			araVahdatItems.add(araVahdatResults[i]);
		}
		AraVahdat_adapter = new ListAdapter_AraVahdatDetail(this, araVahdatItems, keyword);
		detail.setAdapter(AraVahdat_adapter);

		if (araVahdatResults.length % 10 == 0)
			total_page = araVahdatResults.length / 10;
		else
			total_page = (araVahdatResults.length / 10) + 1;

		pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
	}

	/**
	 * Opinion hits go into araVahdatResults too, so SetOpiList and DataPagerOpinion read the same
	 * array as the source 2 code.
	 */
	private void SearchOpinionItem(int level2, int level3, String keyWord) {
		DataBaseHelper data = new DataBaseHelper(this);
		if (level2 == -1)
			araVahdatResults = data.SearchOpinionAllItem(keyWord);
		else if (level3 == -3)
			araVahdatResults = data.SearchOpinionLevel1Item(keyWord, level2);
		else
			araVahdatResults = data.SearchOpinionLevel2Item(keyWord, level3);
	}

	private void SearchInLawBookItem(int level2, int level3, String keyWord) {
		DataBaseHelper data = new DataBaseHelper(this);
		// -1 searches all books, -3 searches under the level2 header, otherwise under level3.
		if (level2 == -1)
			lawBookResults = data.SearchLawBookAllItem(keyWord);
		else if (level3 == -3)
			lawBookResults = data.SearchLawBookLevel1Item(keyWord, level2);
		else
			lawBookResults = data.SearchLawBookLevel2Item(keyWord, level3);
	}

	/**
	 * Source 3's first page, built like SetAraList but with the opinion adapter.
	 */
	public void SetOpiList(String keyword) {
		total_length = araVahdatResults.length;
		for (int i = 0; i < 10; i++) {
			if (i >= araVahdatResults.length)
				break;
			araVahdatItems.add(araVahdatResults[i]);
		}

		Opinion_adapter = new ListAdapter_Opinion(this, araVahdatItems, keyword);
		detail.setAdapter(Opinion_adapter);

		if (araVahdatResults.length % 10 == 0)
			total_page = araVahdatResults.length / 10;
		else
			total_page = (araVahdatResults.length / 10) + 1;

		pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
	}

	/**
	 * NewPage is 0-based; values outside 0 to total_page - 1 do nothing. Otherwise hits NewPage*10
	 * to NewPage*10 + 9, cut short at the array end, replace items, and page becomes NewPage + 1.
	 * E.g. 23 hits and NewPage 2 give start 20, hits 20 to 22 and page 3.
	 */
	private void DataPagerLaw(int NewPage) {
		if (NewPage >= 0 && NewPage < total_page) {
			items.clear();
			int start = NewPage * 10;
			for (int i = start; i < start + 10; i++) {
				if (i >= searchResults.length)
					break;
				items.add(searchResults[i]);
			}
			// The adapter built in SetList1 was given this same items list, so it is notified
			// after the in-place refill.
			Law_adapter.notifyDataSetChanged();
			detail.smoothScrollToPosition(0);
			page = NewPage + 1;
			pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		}
	}

	/**
	 * Same as DataPagerLaw, notifying the adapter built for source 1.
	 */
	private void DataPagerConvansion(int NewPage) {
		if (NewPage >= 0 && NewPage < total_page) {
			items.clear();
			int start = NewPage * 10;
			for (int i = start; i < start + 10; i++) {
				if (i >= searchResults.length)
					break;
				items.add(searchResults[i]);
			}
			Convancion_adapter.notifyDataSetChanged();
			detail.smoothScrollToPosition(0);
			page = NewPage + 1;
			pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		}
	}

	/**
	 * Same slicing over araVahdatResults into the shared araVahdatItems list for source 2.
	 */
	private void DataPagerAraVahdat(int NewPage) {
		if (NewPage >= 0 && NewPage < total_page) {
			araVahdatItems.clear();
			int start = NewPage * 10;
			for (int i = start; i < start + 10; i++) {
				if (i >= araVahdatResults.length)
					break;
				araVahdatItems.add(araVahdatResults[i]);
			}
			AraVahdat_adapter.notifyDataSetChanged();
			detail.smoothScrollToPosition(0);
			page = NewPage + 1;
			pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		}
	}

	/**
	 * Same as DataPagerAraVahdat, notifying the opinion adapter for source 3.
	 */
	private void DataPagerOpinion(int NewPage) {
		if (NewPage >= 0 && NewPage < total_page) {
			araVahdatItems.clear();
			int start = NewPage * 10;
			for (int i = start; i < start + 10; i++) {
				if (i >= araVahdatResults.length)
					break;
				araVahdatItems.add(araVahdatResults[i]);
			}
			Opinion_adapter.notifyDataSetChanged();
			detail.smoothScrollToPosition(0);
			page = NewPage + 1;
			pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		}
	}

	/**
	 * Same as DataPagerLaw, notifying the terminology adapter.
	 */
	private void DataPagerTerminology(int NewPage) {
		if (NewPage >= 0 && NewPage < total_page) {
			items.clear();
			int start = NewPage * 10;
			for (int i = start; i < start + 10; i++) {
				if (i >= searchResults.length)
					break;
				items.add(searchResults[i]);
			}
			ter_adapter.notifyDataSetChanged();
			detail.smoothScrollToPosition(0);
			page = NewPage + 1;
			pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		}
	}

	private void DataPagerMy(int NewPage) {
		if (NewPage >= 0 && NewPage < total_page) {
			// SetMyList gave its adapter a local list, so a fresh page list is built here and
			// passed in through setItem.
			ArrayList<MyLaw> items = new ArrayList<>();
			int start = NewPage * 10;
			for (int i = start; i < start + 10; i++) {
				if (i >= searchResults.length)
					break;
				items.add(new MyLaw(searchResults[i].getId(), searchResults[i].getDir(), searchResults[i].getTitle()));
			}
			myLawAdapter.setItem(items);
			detail.smoothScrollToPosition(0);
			page = NewPage + 1;
			pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		}
	}

	private void DataPagerLawBook(int NewPage) {
		if (NewPage >= 0 && NewPage < total_page) {
			// As in DataPagerMy, a fresh LawBook page list goes to the adapter through setItem.
			ArrayList<LawBook> items = new ArrayList<>();
			int start = NewPage * 10;
			for (int i = start; i < start + 10; i++) {
				if (i >= lawBookResults.length)
					break;
				items.add(new LawBook(lawBookResults[i].getId(), lawBookResults[i].getTitle(), lawBookResults[i].getWriter(), lawBookResults[i].getPublisher(), lawBookResults[i].getLink(), lawBookResults[i].getHeaderId()));
			}
			lawBookAdapter.setItem(items);
			detail.smoothScrollToPosition(0);
			page = NewPage + 1;
			pageInfo.setText("نتیجه جستجو: صفحه " + page + " از " + total_page + "\nتعداد موارد یافت شده: " + total_length);
		}
	}

	/**
	 * Runs Search off the main thread between showing and hiding the progress dialog; the keyword
	 * is returned unchanged so onPostExecute can pass it to the new adapter.
	 */
	private class SearchFunc extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Search(params[0]);
			return params[0];
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(String result) {
			// state is read again here when the task ends, not captured when it started.
			switch (state) {
				case 0:
					SetList1(result);
					break;
				case 1:
					SetList1(result);
					break;
				case 2:
					SetAraList(result);
					break;
				case 3:
					SetOpiList(result);
					break;
				case 4:
					SetList1(result);
					break;
				case 5:
					SetLawBookList(result);
					break;
				case 6:
					SetMyList(result);
					break;
			}
			// Hidden only after the list for the source has been built.
			hideProgressDialog();
		}
	}

	private void showProgressDialog() {
		// The checks mean a repeated call neither shows the dialog again nor dismisses one that is
		// not showing.
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	// requestCode carries the position of the edited item in the current page
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An own-law edit (AddOrEditMy) returns no result intent; only a note result is handled.
		if (data == null) return;
		String note = data.getExtras().getString("note");
		// The source comes from the result extras, and this local state hides the field for the
		// rest of the method, so the row list chosen follows the result, not the current spinner.
		int state = data.getExtras().getInt("state");
		// a row no longer listed (after a turn) is left; the note screen has saved the note
		if (requestCode >= (state == 2 || state == 3 ? araVahdatItems.size() : items.size())) return;
		// Sources 5 and 6 have no case, so their results change nothing here.
		switch (state) {
			case 0:
				// The row object is updated in place and only that position is redrawn.
				items.get(requestCode).setNote(note);
				Law_adapter.notifyItemChanged(requestCode);
				break;
			case 1:
				items.get(requestCode).setNote(note);
				Convancion_adapter.notifyItemChanged(requestCode);
				break;
			case 2:
				araVahdatItems.get(requestCode).setNote(note);
				AraVahdat_adapter.notifyItemChanged(requestCode);
				break;
			case 3:
				araVahdatItems.get(requestCode).setNote(note);
				Opinion_adapter.notifyItemChanged(requestCode);
				break;
			case 4:
				items.get(requestCode).setNote(note);
				ter_adapter.notifyItemChanged(requestCode);
				break;
		}
	}

	// Replaces Persian digits with ASCII digits
	public String CastNumberToEnglish(String text) {
		// Each digit is replaced on its own, so order is irrelevant: the output is ASCII and never
		// matches a later check. E.g. "۱۴۰" becomes "140"; text without Persian digits is returned
		// unchanged.
		if (text.contains("۰"))
			text = text.replace("۰", "0");
		if (text.contains("۱"))
			text = text.replace("۱", "1");
		if (text.contains("۲"))
			text = text.replace("۲", "2");
		if (text.contains("۳"))
			text = text.replace("۳", "3");
		if (text.contains("۴"))
			text = text.replace("۴", "4");
		if (text.contains("۵"))
			text = text.replace("۵", "5");
		if (text.contains("۶"))
			text = text.replace("۶", "6");
		if (text.contains("۷"))
			text = text.replace("۷", "7");
		if (text.contains("۸"))
			text = text.replace("۸", "8");
		if (text.contains("۹"))
			text = text.replace("۹", "9");
		return text;
	}
}
