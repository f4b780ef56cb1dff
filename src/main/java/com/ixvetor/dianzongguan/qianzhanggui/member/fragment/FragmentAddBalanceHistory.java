/*
 * Shows a member's top-up history as a pull-to-refresh list that is fetched from the server one
 * page at a time. onCreate reads the member id from the arguments. onCreateView sets the host's
 * title, wires the back button, builds the list and restores the saved scroll position. A pull
 * calls refreshData, which clears the list and the cursor and posts the query. Loading more calls
 * loadMoreData, which sends the id of the last loaded record so the server returns the next page.
 * Both append to the list the adapter shows and move the cursor on, and a page of fewer than ten
 * records ends paging.
 */
package com.ixvetor.dianzongguan.qianzhanggui.member.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvetor.dianzongguan.qianzhanggui.R;
import com.ixvetor.dianzongguan.qianzhanggui.login.activity.LoginActivity;
import com.ixvetor.dianzongguan.qianzhanggui.member.adapter.AddBalanceAdapter;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddBalanceHistoryBack;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddBalanceHistoryBackData;
import com.ixvetor.dianzongguan.qianzhanggui.member.model.AddBalanceHistoryBean;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonMedthod;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.CommonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.GsonUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.HttpUrlUtils;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.UserSharedPreference;
import com.ixvetor.dianzongguan.qianzhanggui.utils.common.impl.SetActivityCallBack;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.CustomToast;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.RecyclerView.WrapContentLinearLayoutManager;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.dialog.progressdialog.CustomLoadingDialog;
import com.ixvetor.dianzongguan.qianzhanggui.utils.ui.recycleview.SwipeRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class FragmentAddBalanceHistory extends Fragment {
	// 调试使用
	private static final String TAG = "OrderFragment";

	private final static String QUERYORDER = "query_order_bean";
	private final static String ORDER_INFO = "order_info";
	/**
	 * Set by the generated binder in ButterKnife.bind and set to null by ButterKnife.unbind in
	 * onDestroyView, so the network callbacks check it for null.
	 */
	@Bind(R.id.srv_fragment_back_order)SwipeRecyclerView recyclerView;
	@Bind(R.id.layout_order_back_empty)LinearLayout layoutOrderBackEmpty;
	private AddBalanceAdapter addBalanceAdapter;
	/**
	 * The adapter holds this same list, so both requests change it in place and then notify the
	 * adapter instead of replacing it.
	 */
	private List<AddBalanceHistoryBackData> addBalanceTotalList = new ArrayList<>();
	/**
	 * Paging cursor holding the id of the last loaded record. It is empty before the first page;
	 * after a page ending in record id X, loadMoreData sends X as last_id.
	 */
	private String last_balance_no = "";
	private CustomLoadingDialog loadingDialog;
	private SetActivityCallBack setActivityCallBack;
	/**
	 * Only ever set to true in this class. It is passed to setRefreshing when the list is built
	 * and to setRefreshEnable when the position is restored.
	 */
	private boolean isRefresh = true;
	/**
	 * The first visible row's adapter position and its top offset in pixels. They live on the
	 * fragment, so a recreated view can scroll back to them.
	 */
	private int lastOffset = 0;
	private int lastPosition = 0;
	/**
	 * Stays empty if there are no arguments. If arguments exist but lack "member_id", getString
	 * returns null. The value is sent as mem_id in every query.
	 */
	private String memberId = "";

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host is cast only when it implements SetActivityCallBack; otherwise the field stays
		// null and onCreateView tries again.
		if (getActivity() instanceof SetActivityCallBack) {
			setActivityCallBack = (SetActivityCallBack) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_back_order, container, false);

		ButterKnife.bind(this, view);
		// Repeats the onAttach lookup in case the field was not set there, because the title
		// update below uses it.
		if( null == setActivityCallBack) {
			if (getActivity() instanceof SetActivityCallBack) {
				setActivityCallBack = (SetActivityCallBack) getActivity();
			}
		}
		setActivityCallBack.onActivityCallBack(true, "充值记录", "", false, true);
		loadingDialog = new CustomLoadingDialog(getActivity());
		initTitleBar();
		initView(view);
		// 恢复到用户最后一次离开的位置
		scrollToPosition();
		return view;
	}

	private void initView(View view) {
		recyclerView = (SwipeRecyclerView) view.findViewById(R.id.srv_fragment_back_order);
		recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
		recyclerView.getRecyclerView()
				.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		if (addBalanceTotalList == null)
			addBalanceTotalList = new ArrayList<>();
		// The adapter shares this list instance, which is why the null check above guarantees a
		// list before the adapter is built.
		addBalanceAdapter = new AddBalanceAdapter(getActivity(), addBalanceTotalList);
		recyclerView.setAdapter(addBalanceAdapter);
		// Load-more stays off until a refresh request finishes, and refreshData's onAfter turns it
		// on.
		recyclerView.setLoadMoreEnable(false);
		// 记录滑动位置，以便返回时恢复
		recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (recyclerView.getLayoutManager() != null) {
					getPositionAndOffset();
				}
			}
		});
		recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
			@Override public void onRefresh() {
				refreshData();
			}

			@Override public void onLoadMore() {
				loadMoreData();
			}
		});
		recyclerView.setRefreshing(isRefresh);
	}

	/**
	 * Fetches the page after last_balance_no and appends it. Refresh is disabled while the request
	 * runs so a pull cannot clear the list halfway through an append. onAfter stops the load-more
	 * indicator and enables refresh again.
	 */
	private void loadMoreData() {
		if (!CommonUtils.isNetworkAvailable(getActivity())) {
			CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
		} else {
			Gson gson = new Gson();
			AddBalanceHistoryBean addBalanceHistoryBean = new AddBalanceHistoryBean();
			addBalanceHistoryBean.initCommonParameter(getActivity(), CommonMedthod.addBalanceHistory);
			addBalanceHistoryBean.setMem_id(memberId);
			// With an empty cursor no last_id is sent, so the server is asked for the first page.
			if (last_balance_no != null && !last_balance_no.equals("")) {
				addBalanceHistoryBean.setLast_id(last_balance_no);
			}
			Log.i("获取充值记录",gson.toJson(addBalanceHistoryBean));
			OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(addBalanceHistoryBean)).build()
					.execute(new StringCallback() {
						@Override public void onBefore(Request request, int id) {
							super.onBefore(request, id);
							if( null != recyclerView)
								recyclerView.setRefreshEnable(false);
						}

						@Override public void onAfter(int id) {
							super.onAfter(id);
							if( null != recyclerView) {
								recyclerView.stopLoadingMore();
								recyclerView.setRefreshEnable(true);
							}
						}

						@Override public void onError(Call call, Exception e, int id) {
							CustomToast.showToastShort(getActivity(), "充值记录获取出错");
						}

						@Override public void onResponse(String response, int id) {
							Log.i("充值记录查询返回值", response);
							if (response != null) {
								AddBalanceHistoryBack backBean = GsonUtils.parseJsonWithGson(response,
										AddBalanceHistoryBack.class);
								// Code "1" means success. "3001" or "-3001" turns off auto-login,
								// opens the login screen and finishes this activity. Any other
								// code shows the server's info text.
								if (backBean.getCode().equals("1")) {
									addBalanceTotalList.addAll(backBean.getData());
									// If the whole list is still empty, the empty view is shown;
									// otherwise the cursor moves to the id of the last record now
									// in the list.
									if (addBalanceTotalList.size() == 0) {
										if (layoutOrderBackEmpty != null)
											layoutOrderBackEmpty.setVisibility(View.VISIBLE);
									} else
										last_balance_no = addBalanceTotalList.get(addBalanceTotalList.size() - 1).getId();
									// This tests the size of this page, not the total. A page of 7
									// after 20 loaded records ends paging, while a full page of 10
									// leaves it open.
									if (backBean.getData().size() < 10) {
										if( null != recyclerView)
											recyclerView.onNoMore("-- 没有更多充值记录 --");
									}
									addBalanceAdapter.notifyDataSetChanged();
								} else if (backBean.getCode().equals("3001") || backBean.getCode().equals("-3001")) {
									CustomToast.showToastShort(getActivity(), backBean.getInfo());
									UserSharedPreference.setAutoLogin(getActivity(), false);
									startActivity(new Intent(getActivity(), LoginActivity.class));
									getActivity().finish();
								} else {
									CustomToast.showToastShort(getActivity(), backBean.getInfo());
								}
							} else {
								CustomToast.showToastShort(getActivity(), "充值记录获取失败");
							}
						}

					});
		}
	}

	/**
	 * Starts again from the first page. notifyItemRangeRemoved is called before clear so the
	 * adapter is told the old count, and the cursor is reset so no last_id is sent.
	 */
	private void refreshData() {
		if (!CommonUtils.isNetworkAvailable(getActivity())) {
			CustomToast.showToastShort(getActivity(), "网络连接异常，请检查网络");
		} else {
			// 清空列表并重置最后一条记录的 id，id会在加载信息过程中更新为最后一条信息的 id
			if (addBalanceTotalList.size() > 0) {
				addBalanceAdapter.notifyItemRangeRemoved(0, addBalanceTotalList.size());
				addBalanceTotalList.clear();
			}
			last_balance_no = "";

			Gson gson = new Gson();
			AddBalanceHistoryBean addBalanceHistoryBean = new AddBalanceHistoryBean();
			addBalanceHistoryBean.initCommonParameter(getActivity(), CommonMedthod.addBalanceHistory);
			addBalanceHistoryBean.setMem_id(memberId);
			Log.i("获取充值记录",gson.toJson(addBalanceHistoryBean));

			OkHttpUtils.postString().url(HttpUrlUtils.httpUrl).content(gson.toJson(addBalanceHistoryBean)).build()
					.execute(new StringCallback() {
						// Load-more is turned off so no next-page request runs alongside this
						// first-page request, and a loading dialog is shown.
						@Override public void onBefore(Request request, int id) {
							super.onBefore(request, id);
							if (recyclerView != null) {
								recyclerView.setLoadMoreEnable(false);
								recyclerView.setClickable(false);
							}
							if (loadingDialog != null)
								loadingDialog.showDialog("数据加载中...");
						}

						// Runs after success or error: it closes the dialog, ends the refresh
						// indicator, and turns load-more and clicks back on.
						@Override public void onAfter(int id) {
							super.onAfter(id);
							if (recyclerView != null)
								recyclerView.setLoadMoreEnable(true);
							if (loadingDialog != null)
								loadingDialog.closeDialog();
							if (recyclerView != null) {
								recyclerView.complete();
								recyclerView.setLoadMoreEnable(true);
								recyclerView.setClickable(true);
							}
						}

						// The list was cleared before the request, so after a failure it is empty
						// and the empty view is shown.
						@Override public void onError(Call call, Exception e, int id) {
							CustomToast.showToastShort(getActivity(), "充值记录获取出错");
							if (layoutOrderBackEmpty != null)
								layoutOrderBackEmpty.setVisibility(View.VISIBLE);
						}

						@Override public void onResponse(String response, int id) {
							Log.i("充值记录查询返回值", response);
							if (response != null) {
								AddBalanceHistoryBack balanceBack = GsonUtils.parseJsonWithGson(response,
										AddBalanceHistoryBack.class);
								if (balanceBack.getCode().equals("1")) {
									// The list was cleared before sending, so its size equals this
									// page's size. Fewer than 10 rows, for example 4, means there
									// is no further page.
									addBalanceTotalList.addAll(balanceBack.getData());
									if (addBalanceTotalList.size() == 0 && layoutOrderBackEmpty != null)
										layoutOrderBackEmpty.setVisibility(View.VISIBLE);
									if (addBalanceTotalList.size() > 0) {
										if (layoutOrderBackEmpty != null)
											layoutOrderBackEmpty.setVisibility(View.GONE);
										last_balance_no = addBalanceTotalList.get(addBalanceTotalList.size() - 1).getId();
										if (addBalanceTotalList.size() < 10) {
											if (recyclerView != null)
												recyclerView.onNoMore("--没有更多充值记录--");
										}
										if (recyclerView != null) {
											addBalanceAdapter.notifyDataSetChanged();
											addBalanceAdapter.notifyItemRangeChanged(0, addBalanceTotalList.size());
										}
									}
								} else if (balanceBack.getCode().equals("3001") || balanceBack.getCode().equals("-3001")) {
									CustomToast.showToastShort(getActivity(), balanceBack.getInfo());
									UserSharedPreference.setAutoLogin(getActivity(), false);
									startActivity(new Intent(getActivity(), LoginActivity.class));
									getActivity().finish();
								} else {
									CustomToast.showToastShort(getActivity(), balanceBack.getInfo());
									if (layoutOrderBackEmpty != null)
										layoutOrderBackEmpty.setVisibility(View.VISIBLE);
								}
							} else {
								CustomToast.showToastShort(getActivity(), "充值记录获取失败");
								if (layoutOrderBackEmpty != null)
									layoutOrderBackEmpty.setVisibility(View.VISIBLE);
							}
						}
					});
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			memberId = getArguments().getString("member_id");
		}
	}

	/**
	 * Puts the given fragment into the host's main container under the tag "tag", and adds the
	 * transaction to the back stack only when isAdd is true.
	 */
	private void replaceFragment(Fragment fragment, boolean isAdd) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (isAdd == true) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.replace(R.id.main_container, fragment, "tag");
		fragmentTransaction.commit();
	}

	@Override public void onStop() {
		super.onStop();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Sets the bound views to null. A response can arrive after this, which is why the
		// callbacks check those fields.
		ButterKnife.unbind(this);
	}

	private void initTitleBar() {
		TextView backView = (TextView) getActivity().findViewById(R.id.main_title_bar_back);
		TextView view = (TextView) getActivity().findViewById(R.id.main_title_bar_right);
		// 返回键
		backView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				FragmentManager fm = getFragmentManager();
				fm.popBackStack();
			}
		});
	}

	/**
	 * 记录可视的第一个view的位置和偏移量
	 *
	 */
	private void getPositionAndOffset() {
		if (recyclerView != null) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
			//获取可视的第一个view
			View topView = layoutManager.getChildAt(0);
			// With no children the list is empty, so the previously saved values are kept.
			if (topView != null) {
				//获取与该view的顶部的偏移量
				lastOffset = topView.getTop();
				//得到该View的数组位置
				lastPosition = layoutManager.getPosition(topView);
			}
		}
	}

	/**
	 * 让列表滑动到指定位置
	 *
	 */
	private void scrollToPosition() {
		if (recyclerView != null) {
			// scrollToPositionWithOffset puts the saved row back at the saved offset, restoring
			// the exact pixel position and not just the row.
			if (recyclerView.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
				((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager())
						.scrollToPositionWithOffset(lastPosition, lastOffset);
			}
			// Turns pull-to-refresh back on; loadMoreData turns it off while a page is loading.
			isRefresh = true;
			recyclerView.setRefreshEnable(isRefresh);
		}
	}
}
