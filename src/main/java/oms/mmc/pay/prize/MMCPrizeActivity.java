/*
 * Lists the user's prizes page by page, with pull-to-refresh and load-more, and hands the id of a
 * usable prize back to the caller. onCreate binds the views and wires the helper listeners;
 * onResume posts a delayed auto refresh, whose handler loads page 1 through loadPrizes. Each reply
 * reaches showState through PrizeCallback, which parses it, prepends earlier pages and picks the
 * visible panel. currentPage and totalPage are package-private so LoadMoreListener,
 * RefreshListener and PrizeCallback can read and change them.
 */
package oms.mmc.pay.prize;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import oms.mmc.R;
import oms.mmc.app.BarActivity;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.pay.PayRequestManager;
import oms.mmc.widget.loadmore.LoadMoreListViewContainer;
import oms.mmc.widget.refresh.PtrClassicFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCPrizeActivity extends BarActivity implements
        View.OnClickListener {
    private View reloadLayout;
    private LinearLayout prizeLayout;

    private Button reloadButton;
    private PrizeAdapter adapter;
    protected PayIntentParams prizeParams;
    private PayRequestManager requestManager;

    PtrClassicFrameLayout refreshLayout;
    LoadMoreListViewContainer loadMoreContainer;
    ListView listView;

    /**
     * Overwritten by every parsed reply; LoadMoreListener advances currentPage before a request
     * and RefreshListener resets it to 1.
     */
    int currentPage = 1;
    int totalPage = 0;

    /**
     * Reads current_page and total_page first, then one entity per element of lists; absent item
     * fields become "" or 0 through the opt getters. If content or lists is not valid JSON, the
     * JSONException is caught and whatever was added so far is returned, possibly empty, while the
     * page counters may already have been updated.
     */
    private ArrayList<PrizeEntity> parsePrizes(String content) {
        ArrayList<PrizeEntity> prizes = new ArrayList<PrizeEntity>();
        try {
            JSONObject json = new JSONObject(content);
            currentPage = json.optInt("current_page");
            totalPage = json.optInt("total_page");
            JSONArray prizeArr = new JSONArray(json.optString("lists"));
            for (int i = 0; i < prizeArr.length(); i++) {
                PrizeEntity prize = new PrizeEntity();
                JSONObject item = prizeArr.getJSONObject(i);
                prize.setPrizeId(item.optString("prizeid"));
                prize.setPrizeRuleId(item.optString("prizeruleid"));
                prize.setCurl(item.optString("curl"));
                prize.setPrizeStatus(item.optInt("prizestatus"));
                prize.setPrizeName(item.optString("prizename"));
                prize.setCode(item.optString("code"));
                prize.setNum(item.optLong("num"));
                prize.setOvertime(item.optString("overtime"));
                prize.setTotalLimit(item.optInt("totallimit"));
                prize.setCurrentLimit(item.optInt("currentlimit"));
                prize.setProductId(item.optString("productid_android"));
                prize.setExtra(item.optString("extra"));
                prizes.add(prize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prizes;
    }

    void loadPrizes(int page) {
        // The reply arrives in a fresh PrizeCallback bound to this activity, which then calls
        // showState.
        this.requestManager.queryPrizeList(prizeParams.userId,
                prizeParams.serverId, prizeParams.prizeRuleId, page,
                prizeParams.channel, prizeParams.productId, new PrizeCallback(this));

    }

    void showState(String result, boolean isQueryBefore,
                           boolean isQuerySuccess) {
        if (!TextUtils.isEmpty(result)) {
            ArrayList<PrizeEntity> prizeLists = parsePrizes(result);
            // Example: the adapter holds A,B and page 2 parses to C; inserting B, then A, at index
            // 0 gives A,B,C. On page 1 the loop does not run, so a refresh replaces the list.
            for (int i = adapter.getCount() - 1; currentPage > 1 && i >= 0; i--) prizeLists.add(0, adapter.getItem(i)); // 下一页接在已加载的后面
            if (prizeLists != null && prizeLists.size() > 0) {
                adapter.replaceItems(prizeLists);
                reloadLayout.setVisibility(View.GONE);
                prizeLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty parse result, including one caused by bad JSON, shows the prize panel
                // and leaves the adapter as it was.
                prizeLayout.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            }
        } else {
            // With no result: the initial call (true,false) hides both panels, (false,false) shows
            // the prize panel, (false,true), which PrizeCallback.onFail passes, shows the reload
            // panel, and (true,true) changes neither.
            refreshLayout.setVisibility(View.VISIBLE);
            // 没有数据
            if (isQueryBefore && !isQuerySuccess) {
                prizeLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
            } else if (!isQueryBefore && !isQuerySuccess) {
                prizeLayout.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            } else if (!isQueryBefore && isQuerySuccess) {
                prizeLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindViews() {
        reloadLayout = findViewById(R.id.lingji_reload_lay);
        prizeLayout = (LinearLayout) findViewById(R.id.lingji_prize_linearlayout);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        listView = (ListView) findViewById(R.id.lingji_prize_listview);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.lingji_prize_rotate_header);
        reloadButton = (Button) findViewById(R.id.reload_button);
    }

    private void initViews() {
        requestManager = PayRequestManager.getInstance(this);
        Intent intent = getIntent();
        prizeParams = intent
                .getParcelableExtra("com_velviria_pay_intent_params");

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreListener(this));

        reloadButton.setOnClickListener(this);

        adapter = new PrizeAdapter(this.getActivity(),
                R.layout.oms_mmc_prize_listview_item);
        // 设置ListView点击事件
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Runs before the adapter is attached, so the refresh layout is visible and both other
        // panels are hidden while the first load is pending.
        showState(null, true, false);
        listView.setAdapter(adapter);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        // RefreshListener restarts from page 1 on every refresh; the values below only tune how
        // the header pulls and closes.
        refreshLayout.setPtrHandler(new RefreshListener(this));
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }


    @Override
    public void onClick(View v) {
        if (v == reloadButton) {
            // Reloading goes through autoRefresh, so it restarts from page 1 just as a pull does.
            this.refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.oms_mmc_pay_prize);
        bindViews();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreate, reloads from page 1 after a 100 ms
        // delay through DelayedRefresh.
        if (refreshLayout != null)
            refreshLayout.postDelayed(new DelayedRefresh(this), 100);
    }

}
