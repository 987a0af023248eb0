/*
 * Search screen with an expert mode and a topic mode that share one pull-to-refresh list, whose
 * adapter is swapped when the mode changes. onCreate reads optional analytics labels, builds the
 * views and requests hot keywords, which SearchKeywordCallback shows in a popup. Picking a
 * keyword, or tapping the search icon with text entered, runs doSearch. pageIndex, keyword and
 * searchMode are shared fields that SearchRefreshListener and the result callbacks read or change.
 * Each request reads pageIndex at the moment it is built and asks for 15 rows.
 */
package com.velmetia.oldmaster.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.search.SearchExpertAdapter;
import com.velmetia.oldmaster.search.SearchTopicAdapter;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseData;
import com.velmetia.oldmaster.task.protocol.data.SearchExpertResponse;
import com.velmetia.oldmaster.task.protocol.data.SearchKeyResponse;
import com.velmetia.oldmaster.task.protocol.data.SearchTopicResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.view.OnKeywordClickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener, OnKeywordClickListener {
    private LinearLayout searchBar;
    private EditText keywordInput;
    private ImageView searchButton;

    private ScrollView scrollView;
    /**
     * Anchor for the hot-keyword popup that SearchKeywordCallback shows.
     */
    RelativeLayout anchorView;

    /**
     * Package-visible so the result callbacks can end the refresh spinner and change the pull
     * mode.
     */
    PullToRefreshListView resultList;
    private SearchExpertAdapter expertAdapter;
    private SearchTopicAdapter topicAdapter;
    /**
     * These views live in the list header, so the empty message scrolls with the tabs above the
     * results.
     */
    LinearLayout emptyLayout;
    TextView emptyText;
    /**
     * The text captured by the last doSearch. Tab switches and pulls reuse it instead of the
     * current input, so it stays null until the first search.
     */
    String keyword;
    /**
     * A page number counted from 1. Pull-up increments it, while doSearch, pull-down and tab
     * switches reset it to 1.
     */
    int pageIndex = 1;
    /**
     * Starts true and is set back to true only by doSearch. The next searchExperts or searchTopics
     * call clears it and is the only call that hands its task to runTask.
     */
    private boolean firstPage = true;
    private RadioButton expertTab;
    private RadioButton topicTab;

    // 0为找老手，1为内容
    int searchMode = 0;
    /**
     * Analytics labels from the intent. doSearch reports an event only when both of them are
     * non-empty.
     */
    private String eventLabel = "";
    private String eventPage = "";


    /**
     * 调用模块更新下拉列表刷新显示
     */
    void updateRefreshMode(ArrayList<? extends BaseData> itemList) {
        // 如果获取的数据量小于15条，则设置刷新模式为无上拉加载更多
        if (itemList != null) {
            // 15 matches the pageSize sent by both search methods. A page of 14 turns pull-up off,
            // while a page of exactly 15 keeps BOTH, so one more pull-up may return an empty page.
            if (itemList.size() < 15) {
                resultList.setMode(Mode.PULL_FROM_START);
            } else {
                resultList.setMode(Mode.BOTH);
            }
        } else {
            // A null list, such as a response without data, is treated like a short page.
            resultList.setMode(Mode.PULL_FROM_START);
        }
    }

    /**
     * 刷新数据
     */
    void refreshExpertList(boolean isRefresh, ArrayList<SearchExpertResponse.SearchExpertInfo> items) {

        // isRefresh is fixed when the request is built: true from doSearch, tab switches and
        // pull-down, false from pull-up.
        if (expertAdapter != null) {
            expertAdapter.refreshItems(isRefresh, items);
            expertAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    void refreshTopicList(boolean isRefresh, ArrayList<SearchTopicResponse.SearchTopicInfo> items) {

        // Same flow as the expert list, but it only touches the topic adapter.
        if (topicAdapter != null) {
            topicAdapter.refreshItems(isRefresh, items);
            topicAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        anchorView = (RelativeLayout)findViewById(R.id.anchor_view);
        searchBar.setOnClickListener(this);

        keywordInput = (EditText) findViewById(R.id.keyword_input);
        // Clicking this view runs doSearch, but only when the input is non-empty; see onClick.
        searchButton = (ImageView) findViewById(R.id.clear_btn);
        searchButton.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Visible only until the first doSearch, which hides it for good.
        scrollView.setVisibility(View.VISIBLE);

        // The header is added to the list itself, so the mode tabs and the empty message sit above
        // the rows and scroll with them.
        View headerView = LayoutInflater.from(this).inflate(R.layout.search_head, null, false);

        expertTab = (RadioButton)headerView.findViewById(R.id.mode_expert_rdo);
        topicTab = (RadioButton)headerView.findViewById(R.id.mode_topic_rdo);
        expertTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.empty_layout);
        emptyText = (TextView)headerView.findViewById(R.id.empty_text);
        emptyLayout.setVisibility(View.GONE);

        resultList = (PullToRefreshListView) findViewById(R.id.result_list);
        resultList.getRefreshableView().addHeaderView(headerView);
        expertAdapter = new SearchExpertAdapter(this);
        topicAdapter = new SearchTopicAdapter(this);
        // Both pull directions start enabled, and updateRefreshMode narrows this after each result
        // arrives.
        resultList.setMode(Mode.BOTH);
        resultList.setOnRefreshListener(new SearchRefreshListener(this));

        // Expert mode is the default, matching the initial searchMode of 0.
        showExpertList();
    }

    private void showExpertList() {
        // Clearing before the adapter is attached makes the new mode start empty until its first
        // result arrives.
        expertAdapter.items.clear();
        resultList.setAdapter(expertAdapter);
    }

    private void showTopicList() {
        topicAdapter.items.clear();
        resultList.setAdapter(topicAdapter);
    }

    private void doSearch() {
        hideKeyboard();
        // Resetting both fields makes the search start at page 1 and lets its task reach runTask.
        pageIndex = 1;
        firstPage = true;
        scrollView.setVisibility(View.GONE);

        // Captured once here, so later pulls and tab switches keep using this text even if the
        // input is edited afterwards.
        keyword = keywordInput.getText().toString();
        if (0 == searchMode) {
            // Old rows are dropped before the request, so a slow response never shows next to the
            // previous search's results.
            expertAdapter.items.clear();
            searchExperts(true, keyword);
        } else if (1 == searchMode) {
            topicAdapter.items.clear();
            searchTopics(true, keyword);
        }

        // The event carries the searched text under "key".
        if (!TextUtils.isEmpty(eventLabel) && !TextUtils.isEmpty(eventPage)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("key", keyword);
            TCAgent.onEvent(this, eventLabel, eventPage, map);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

	/**
     * 搜索老手
     */
    public void searchExperts(boolean isRefresh, String keyword) {
        HttpProtocolTask task = new HttpProtocolTask();
        HashMap<String, String> params = new HashMap<String, String>();
        // The page comes from the shared field, not a parameter, so callers set pageIndex first. A
        // pull-up from page 1 sends "2".
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "15");
        params.put("keyword", keyword);

        // 设置参数
        task.setParams(params);
        task.setUrl(ApiEndpoints.searchUrl);
        // 设置返回类
        task.setResponseClass(SearchExpertResponse.class);
        // The callback keeps this task to read its parsed response, and it keeps isRefresh to pass
        // on to refreshExpertList.
        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new SearchExpertCallback(this, task, isRefresh));
        addThread(thread);
        // Only the first request after doSearch is passed to runTask. Requests from pulls and tab
        // switches are started and registered only.
        if (firstPage) {
            firstPage = false;
            runTask(thread);
        }
    }

    /**
     * 搜索话题
     */
    public void searchTopics(boolean isRefresh, String keyword) {
        HttpProtocolTask task = new HttpProtocolTask();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "15");
        params.put("keyword", keyword);

        // 设置参数
        task.setParams(params);
        // Same as searchExperts, but it uses the topic URL and response class.
        task.setUrl(ApiEndpoints.searchTopicUrl);
        // 设置返回类
        task.setResponseClass(SearchTopicResponse.class);
        // The callback gets the task and isRefresh, as on the expert path.
        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new SearchResultCallback(this, task, isRefresh));
        addThread(thread);
        if (firstPage) {
            firstPage = false;
            runTask(thread);
        }
    }

    @Override
    public void onKeywordClick(String selectedKeyword) {
        // The selection is put into the input because doSearch reads the keyword from there.
        keywordInput.setText(selectedKeyword);
        doSearch();
    }

    public void loadHotWords() {
        HttpProtocolTask requestTask = new HttpProtocolTask();
        // The hot-word request sends no parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        // 设置参数
        requestTask.setParams(params);

        requestTask.setUrl(ApiEndpoints.searchWordUrl);
        // 设置返回类
        requestTask.setResponseClass(SearchKeyResponse.class);

        // This task is only registered and never passed to runTask. Its result reaches
        // SearchKeywordCallback, which builds the popup.
        addThread(TaskUtil.startTask(requestTask, new SearchKeywordCallback(this, requestTask)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mode_expert_rdo:
                // This acts only when leaving topic mode, so tapping the already active tab sends
                // no request.
                if (1 == searchMode) {
                    expertTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    topicTab.setTextColor(getResources().getColor(R.color.black));
                    searchMode = 0;
                    // The page is reset but firstPage is not, and the saved keyword is reused,
                    // which may still be null before any search.
                    pageIndex = 1;
                    showExpertList();
                    searchExperts(true, keyword);
                }
                break;
            case R.id.mode_topic_rdo:
                // This mirrors the expert branch. It acts only when leaving expert mode.
                if (0 == searchMode) {
                    expertTab.setTextColor(getResources().getColor(R.color.black));
                    topicTab.setTextColor(getResources().getColor(R.color.colorAccent));
                    searchMode = 1;
                    pageIndex = 1;
                    showTopicList();
                    searchTopics(true, keyword);
                }
                break;
            // Tapping the search bar closes the screen.
            case R.id.search_bar:
                finish();
                break;
            // The empty check lives here because doSearch itself does not check the input.
            case R.id.clear_btn:
                String key = keywordInput.getText().toString();
                if (key.length() > 0) {
                    doSearch();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Only non-empty extras replace the "" defaults, so an empty extra leaves analytics
            // reporting off.
            if (!TextUtils.isEmpty(bundle.getString("eventLabel"))) {
                eventLabel = bundle.getString("eventLabel");
            }
            if (!TextUtils.isEmpty(bundle.getString("eventPage"))) {
                eventPage = bundle.getString("eventPage");
            }
        }
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.search_main);

        initViews();
        // Called after initViews because the popup built from the response anchors to anchorView.
        loadHotWords();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The keyboard is hidden first, then super still handles the key, so back behaves
                // normally.
                hideKeyboard();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
