/*
 * Shows a titled list whose rows come from an adapter class named in XML, with pull-to-refresh and
 * load-more at the bottom. The constructor reads styled attributes, builds the adapter by
 * reflection and wires three listeners that share fields: the touch listener sets scrollDirection,
 * onScrolled tracks lastVisibleItem, and onScrollStateChanged uses both to ask the adapter for the
 * next page. setViewContent must run first, because it stores the JSON parameters that refresh and
 * load-more pass back to the adapter, whose returned text fills the content label. When a tag is
 * set, the view registers with M_Observable so that update can trigger a reload.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.quarelin.library.R;
import cn.quarelin.library.framework.M_BaseRecyclerAdapter;
import cn.quarelin.library.framework.M_BaseView;
import cn.quarelin.library.framework.M_Callable;
import cn.quarelin.library.framework.M_Observable;

import java.util.Objects;
import java.util.Observable;

import org.json.JSONObject;

public class M_SwipeRefreshView extends M_BaseView {

	private final RecyclerView m_RecyclerView;
	private final SwipeRefreshLayout m_SwipeRefreshLayout;
	/**
	 * True until the first ACTION_MOVE of a gesture records startY; ACTION_UP sets it back so the
	 * next gesture takes a fresh start point.
	 */
	boolean isFirstY = true;

	private M_BaseRecyclerAdapter mAdapter;
	private final TextView lblContent;
	private boolean viewEnable;
	/**
	 * JSON parameters last given to setViewContent; while this is empty a pull-to-refresh reloads
	 * nothing.
	 */
	private String para_Refresh = "";
	private int lastVisibleItem;
	private int remainItemCount = 0;
	private int scrollDirection = 0;//0 no direction to scroll. 1 Up 2 Down
	private float startY = 0;
	private float offsetY = 0;
	/**
	 * Set once the end-of-data message has been shown, which stops further load-more checks until
	 * a refresh clears it.
	 */
	private boolean showedLastItem = false;

	public M_SwipeRefreshView(Context context, AttributeSet attrs) throws Exception {
		super(context, attrs);
		this.viewEnable = true;
		LayoutInflater.from(context).inflate(R.layout.widget_swiperefreshview, this, true);
		this.m_LinearLayout = findViewById(R.id.m_LinearLayout_swipe);
		this.m_SwipeRefreshLayout = findViewById(R.id.m_SwipeRefreshLayout);
		this.m_RecyclerView = findViewById(R.id.m_RecyclerView);
		this.lblTitle = findViewById(R.id.m_title);
		this.lblContent = findViewById(R.id.m_content);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.M_SwipeRefreshView);

		this.view_Tag = array.getString(R.styleable.M_SwipeRefreshView_android_tag);
		this.lblTitle.setText(array.getString(R.styleable.M_SwipeRefreshView_title) == null ? "" : array.getString(R.styleable.M_SwipeRefreshView_title));
		String pic_name = array.getString(R.styleable.M_SwipeRefreshView_android_drawableStart) == null ? "" :
				array.getString(R.styleable.M_SwipeRefreshView_android_drawableStart);
		// Only the file name of the attribute is used: for res/drawable/icon.png the last path
		// segment is icon.png, and the part before the first dot, icon, is looked up as a drawable
		// in the app package.
		if (!Objects.requireNonNull(pic_name).isEmpty()) {
			String[] pathSegments = pic_name.split("/");
			int resID = getResources().getIdentifier(pathSegments[pathSegments.length - 1].split("\\.")[0], "drawable", context.getPackageName());
			lblTitle.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), resID, null),
					null, null, null);
		}

		String full_class_name = array.getString(R.styleable.M_SwipeRefreshView_fullClassNameOfAdapter);
		// Without this attribute no adapter or listeners are set up and mAdapter stays null, so
		// setViewContent does nothing and setItemClickListener needs this attribute to be given.
		if (full_class_name != null) {
			final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
			this.m_RecyclerView.setLayoutManager(mLinearLayoutManager);
			this.m_RecyclerView.setHasFixedSize(true);
			this.m_RecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
			// The named class must be an M_BaseRecyclerAdapter with an accessible no-argument
			// constructor; a missing class or failed cast is thrown out of this constructor, which
			// declares throws Exception.
			this.mAdapter = (M_BaseRecyclerAdapter) Class.forName(full_class_name).newInstance();
			this.m_RecyclerView.setAdapter(mAdapter);
			//Setup the SwipeRefreshLayout
			this.m_SwipeRefreshLayout.setRefreshing(false);
			this.m_SwipeRefreshLayout.setColorSchemeResources(R.color.colorComfortableRed, R.color.colorComfortableOrange,
					R.color.colorComfortableGreen, R.color.colorComfortableBlue,
					R.color.colorComfortableDarkBlue);
			//change the background color of the loading circle.
			this.m_SwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
			this.m_SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The spinner is stopped at once and the adapter is then called directly in
					// this method, so no loading state stays on screen.
					m_SwipeRefreshLayout.setRefreshing(false);
					// Refresh only after setViewContent has stored parameters; the refresh layout
					// only calls this for a downward pull.
					if (!"".equals(para_Refresh)) {//for ReFresh signal
						try {
							lblContent.setText(mAdapter.getOnRefreshList(para_Refresh));
						} catch (Exception e) {
							showException(e.getMessage());
						}
						// Clearing the flag lets load-more run again once the list has been
						// reloaded.
						showedLastItem = false;
					}
				}
			});

			this.m_RecyclerView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_MOVE:
							if (isFirstY) {
								//get the start coordinate
								startY = motionEvent.getY();
								isFirstY = false;
							}
							break;
						case MotionEvent.ACTION_UP:
							//compute the difference,and judge the scroll direction
							offsetY = motionEvent.getY() - startY;
							// Screen Y grows downward, so a positive offset means the finger ended
							// lower than it started and gives 1; a zero or negative offset gives
							// 2, the only value that lets load-more run.
							if (offsetY > 0) {
								//Up
								scrollDirection = 1;
							} else {//<0
								//Down
								scrollDirection = 2;
							}
							isFirstY = true;
							break;
						default:
							break;
					}
					// Returning false leaves the event to the RecyclerView so normal scrolling
					// still happens.
					return false;
				}
			});

			this.m_RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					try {
						if (scrollDirection == 2 && !showedLastItem) {
							// Load-more fires only when scrolling has stopped and the last visible
							// position is the adapter's last item, e.g. 20 items loaded and
							// lastVisibleItem 19.
							if (newState == RecyclerView.SCROLL_STATE_IDLE
									&& (lastVisibleItem + 1) == mAdapter.getItemCount()) {
								// With 45 rows in total and 20 loaded, 25 remain; both positive
								// cases below request the next page with the stored parameters.
								// With 20 of 20 loaded, 0 remain, so the no-more message shows
								// once. A negative difference matches no branch.
								remainItemCount = mAdapter.getTotalItemCount() - mAdapter.getItemCount();
								// The default_list_count string is parsed on each check; a
								// non-numeric value throws and is shown through showException.
								if (remainItemCount > Integer.parseInt(getResources().getString(R.string.default_list_count))) {//Still to load
									lblContent.setText(mAdapter.getOnLoadList(para_Refresh));
								} else if (remainItemCount > 0) {//To the endline
									lblContent.setText(mAdapter.getOnLoadList(para_Refresh));
								} else if (remainItemCount == 0) {
									showText(getResources().getString(R.string.load_no_more_data));
									showedLastItem = true;
								}
							}
						}
					} catch (Exception e) {
						showException(e.getMessage());
					}
				}

				@Override
				public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// Updated on every scroll step so the idle check compares against where the
					// list stopped.
					lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
				}
			});

		}

		this.m_Group = array.getString(R.styleable.M_SwipeRefreshView_group) != null ?
				array.getString(R.styleable.M_SwipeRefreshView_group) : "";
		array.recycle();

		// Registration uses the context's toString, the group and the tag; a view without a tag is
		// not registered.
		if (this.view_Tag != null)
			M_Observable.addObserver(context.toString(), this.m_Group, this.view_Tag, this);

	}

	public void setItemClickListener(M_Callable m_Callable) {
		// Needs the adapter attribute, since mAdapter is null otherwise.
		mAdapter.m_callable = m_Callable;
	}

	@Override
	public boolean getViewEnable() {
		return this.viewEnable;
	}

	@Override
	public void setViewEnable(boolean enable) {
		this.m_SwipeRefreshLayout.setEnabled(enable);
		this.m_RecyclerView.setEnabled(enable);
		this.viewEnable = enable;
	}

	@Override
	public void setViewContent(String json_str) {
		if (this.mAdapter != null) {
			// Stored first so later refreshes and load-more pages reuse the same parameters.
			this.para_Refresh = json_str;
			this.lblContent.setText(this.mAdapter.getOnRefreshList(json_str));
		}
	}

	@Override
	public void update(Observable o, Object data) {
		String msg = (String) data;
		try {
			if (!msg.isEmpty()) {
				JSONObject jsonObject = new JSONObject(msg);
				// Reloads only when the message has a non-null value under this view's tag; that
				// value is not used, the stored para_Refresh is.
				if (!jsonObject.isNull(this.view_Tag)) {
					this.lblContent.setText(this.mAdapter.getOnRefreshList(this.para_Refresh));
				}
			}
		} catch (Exception e) {
			this.showException(e.getMessage());
		}
	}

	@Override
	public String getViewContent(boolean special) {
		// The list adds nothing to collected form content.
		return "";
	}

	@Override
	public boolean validateViewContent() {
		return true;
	}

}
