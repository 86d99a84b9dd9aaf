/*
 * Runs the main screen: a title panel four fifths of the screen wide holding the source list, and
 * a full-width content panel that slides over it. onCreate finds the lists and wires their
 * listeners, then initViews sizes the panels and builds the SlideView and GestureDetector that
 * onTouch and onText use, so neither may run before onCreate. Picking a source link reaches
 * onText, which starts a FeedFetchTask on its own thread whose FeedLoadCallback fills contentList,
 * titleTextView and loadLayout, the three package-private fields read there. setResource refills
 * the title list from Metadata, and onActivityResult restarts record loading for two request
 * codes.
 */
package com.prisatro.android.rss;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatro.android.rss.adapter.TitleAdapter;
import com.prisatro.android.rss.activity.DialogActivity;
import com.prisatro.android.rss.view.ScreenInfo;
import com.prisatro.android.rss.view.SlideAnimationTask;
import com.prisatro.android.rss.view.SlideView;
import com.prisatro.android.rss.view.ScrollStateListener;
import com.prisatro.android.rss.view.TextCallback;
import com.prisatro.android.rss.task.AppPreferences;
import com.prisatro.android.rss.task.DatabaseHelper;
import com.prisatro.android.rss.task.RecordLoadTask;
import com.prisatro.android.rss.task.StoredFileResolver;
import com.prisatro.android.rss.control.SwitchState;
import com.prisatro.android.rss.ui.RefreshClickListener;
import com.prisatro.android.rss.ui.AddSourceClickListener;
import com.prisatro.android.rss.ui.LeadDialogClickListener;
import com.prisatro.android.rss.ui.MainCollectClickListener;
import com.prisatro.android.rss.listener.ResourceListener;
import com.prisatro.android.rss.listener.ResourceItemListener;
import com.prisatro.android.rss.parser.Metadata;
import com.prisatro.android.rss.loader.FeedFetchTask;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends DialogActivity implements View.OnTouchListener,TextCallback,ResourceListener {

	private int screenWidth = 0;
	/**
	 * Set in initViews; it stays 0 until then, so getTitleWidth returns 0 if called earlier.
	 */
	private int titleWidth = 0;
	/**
	 * Margin change per animation frame, in pixels. Passed to both SlideView and SlideAnimationTask,
	 * so drag and release animations share one speed.
	 */
	private int slideStep = 60;
	/**
	 * Created in initViews; onTouch calls it with no null check, so touches must not arrive before
	 * onCreate finishes.
	 */
	private GestureDetector gestureDetector = null;
	private SlideView slideController = null;

	private ListView titleList = null;
	ListView contentList = null;
	TextView titleTextView;
	private TextView tableTextView;
	
	private LinearLayout titleLayout = null;
	private LinearLayout contentLayout = null;
	LinearLayout loadLayout = null;
	
	private ArrayList favoriteList = null;
	
	private ResourceItemListener titleItemListener = null;
	/**
	 * Holds only the newest fetch; onText cancels it before replacing it.
	 */
	private FeedFetchTask loadTask = null;
	
	/**
	 * 初始化界面信息
	 */
	private void initViews(){
		
		// Display width in pixels, read once here; later size changes reach only ScreenInfo in
		// onResume.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		// Division comes first, so widths not divisible by five round down: 1080 gives 216*4 =
		// 864, while 1078 gives 215*4 = 860.
		titleLayout.getLayoutParams().width = titleWidth = (screenWidth/5)*4;
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		contentLayout.getLayoutParams().width = screenWidth;
		loadLayout = (LinearLayout) findViewById(R.id.load_content);
		loadLayout.getLayoutParams().width = screenWidth;
		// contentList is found in onCreate just before initViews is called, so initViews must keep
		// running after that lookup.
		contentList.getLayoutParams().width = screenWidth;
		// One SlideView is shared by SwipeGestureListener, which drags it, and onText, which calls
		// startSlide(0) on it.
		slideController = new SlideView(contentLayout,titleWidth,slideStep);
		gestureDetector = new GestureDetector(this,new SwipeGestureListener(slideController));
		ImageButton contentItem = (ImageButton) findViewById(R.id.title_item);
		contentItem.setOnClickListener(new RefreshClickListener(contentLayout,titleWidth));
		//初次使用程序业务逻辑
		checkFirstUse();
		LinearLayout mainCollect = (LinearLayout) findViewById(R.id.collect_linearLayout);
		mainCollect.setOnClickListener(new MainCollectClickListener(this, new FeedLoadCallback(this)));
	}
	
	/**
	 * 初次使用app业务逻辑
	 */
	private void checkFirstUse() {
		AppPreferences pref = new AppPreferences(this);
		// On a later run the hint is hidden and RecordLoadTask runs with the single argument
		// "myDatabase".
		if(!pref.isFirst()){
			View view = findViewById(R.id.first_use_of);
			if (view.getVisibility()==View.VISIBLE){
				view.setVisibility(View.GONE);
			}
			
			RecordLoadTask recordTask = new RecordLoadTask(MainActivity.this, this);
			recordTask.execute("myDatabase");
		}else{
			LinearLayout layout = (LinearLayout) findViewById(R.id.first_use_of);
			layout.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(this);
			View itemView = inflater.inflate(R.layout.first_relative_layout, null);
			itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			layout.addView(itemView);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.hint_menu_image);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.first_hint_image);
			imageView.startAnimation(anim);
		}
	}
	
	public int getTitleWidth(){
		return titleWidth;
	}
	
	/**
	 * Sets the list height to the sum of all rows plus the dividers between them: three rows of 50
	 * px with a 2 px divider give 150 + 2*2 = 154 px. A list without an adapter is left as is.
	 */
	public void fixListHeight(ListView listView){
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter==null){
			return;
		}
		int totalHeight = 0;
		final int count = listAdapter.getCount();
		for(int position=0;position<count;position++){
			View listItem = listAdapter.getView(position,null,listView);
			// Each row view is built fresh without a recycled view; measure(0,0) passes an
			// UNSPECIFIED spec of size 0 both ways, so each row reports the height it asks for.
			listItem.measure(0,0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+listView.getDividerHeight()*(listAdapter.getCount()-1);
		listView.setLayoutParams(params);
	}
	
	/**
	 * 改变标题列表内容
	 */
	@Override
	public void setResource(Metadata metadata) {
		// A null Metadata is ignored and leaves all views unchanged.
		if(metadata!=null){
			if (!TextUtils.isEmpty(metadata.getSummary())){
				tableTextView.setVisibility(View.VISIBLE);
				tableTextView.setText(metadata.getSummary());
			}else{
				tableTextView.setVisibility(View.GONE);
			}
			// The item listener receives the same Metadata that the new TitleAdapter is built
			// from.
			titleItemListener.setResource(metadata);
			titleLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			TitleAdapter titleAdapter = new TitleAdapter(metadata,this);
			titleList.setAdapter(titleAdapter);
			// Must follow setAdapter, since fixListHeight measures rows from the current adapter
			// and returns early when there is none.
			fixListHeight(titleList);
		}
	}
	
	/**
	 * 新建线程加载链接内容
	 */
	@Override
	public void onText(String link) {
		// Shows the loading layout and calls startSlide(0) before the fetch begins;
		// FeedLoadCallback hides the layout again when the result arrives.
		loadLayout.setVisibility(View.VISIBLE);
		slideController.startSlide(0);
		// Any earlier fetch gets cancel() before loadTask is replaced, so only the newest is kept.
		if(loadTask != null){
			loadTask.cancel();
		}
		loadTask = new FeedFetchTask(this, new FeedLoadCallback(this), link);
		// The fetch runs on a plain new Thread rather than the UI thread.
		new Thread(loadTask).start();
	}

	/**
	 * 初始化标题列表和内容列表并监听滚动事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt for the
		// custom title comes after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_item);
		titleList = (ListView) findViewById(R.id.list_title_item);
		titleTextView = (TextView) findViewById(R.id.title_textView);
		// The activity is passed for all three constructor arguments.
		titleItemListener = new ResourceItemListener(this, this, this);
		titleList.setOnItemLongClickListener(titleItemListener);
		titleList.setOnItemClickListener(titleItemListener);
		tableTextView = (TextView) findViewById(R.id.textView_table);
		contentList = (ListView) findViewById(R.id.list_content_item);
		contentList.setOnScrollListener(new ScrollStateListener());
		// Touches on the content list go to onTouch, which feeds the GestureDetector built in
		// initViews.
		contentList.setOnTouchListener(this);
		findViewById(R.id.add).setOnClickListener(new AddSourceClickListener(this));
		ImageButton settingItem = (ImageButton) findViewById(R.id.expansion_imageButton);  
		settingItem.setOnClickListener(new LeadDialogClickListener(this));
		// Runs last because it sizes contentList, which is only assigned above.
		initViews();
	}
	
	/**
	 * On return, the first-use hint is hidden if the preference no longer reports a first run;
	 * unlike checkFirstUse, no records are loaded here.
	 */
	protected void onRestart(){
		AppPreferences pref = new AppPreferences(this);
		if(!pref.isFirst()){
			View view = findViewById(R.id.first_use_of);
			if (view.getVisibility()==View.VISIBLE){
				view.setVisibility(View.GONE);
			}
		}
		super.onRestart();
	}
	
	/**
	 * 获取当前屏幕尺寸
	 */
	protected void onResume(){
		// Runs on every resume, so ScreenInfo gets the display's current size each time, unlike
		// screenWidth, which is read once.
		Point screenPoint = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenPoint);
		ScreenInfo.setScreenSize(screenPoint);
		super.onResume();
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean flag = false;
		// Every event reaches the detector first, so SwipeGestureListener sees the whole gesture
		// whatever this method returns.
		gestureDetector.onTouchEvent(event);
		// On release while SwitchState is enabled, a SlideAnimationTask runs with slideStep and
		// false is returned, so the list still handles the up event. Any other event returns the
		// enabled state: true consumes it while sliding is on, and false leaves normal list
		// scrolling and clicks.
		if (SwitchState.isEnabled()&&event.getAction() == MotionEvent.ACTION_UP) {
			new SlideAnimationTask(true,titleWidth,contentLayout).execute(slideStep);
		}else{
			flag = SwitchState.isEnabled();
		}
		return flag;
	}
	
	public LinearLayout getContentLayout(){
		return contentLayout;
	}
	
	public int getSlideStep(){
		return slideStep;
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Request 10 with RESULT_OK reruns checkFirstUse, which either hides the hint and loads
		// records or shows the hint again, depending on the preference.
		if(requestCode == 10){
			if(resultCode== MainActivity.RESULT_OK){
				checkFirstUse();
			}
		}else if(requestCode==30){
			if(resultCode==MainActivity.RESULT_OK){
				// The title comes from the result Intent's type field, not from its extras.
				String title = data.getType();
				AppPreferences pref = new AppPreferences(this);
				// Only when isLeadFirst is false is the leadDatabase table searched for a row
				// whose DATA1_title equals that title.
				if(!pref.isLeadFirst()){
					DatabaseHelper dataHelper = new DatabaseHelper(this);
					SQLiteDatabase db = dataHelper.getWritableDatabase(); 
					String[] cols = new String[] { "NAME",
							"DATA1_title",
				            "folder",
				            "store"};
					String selection = "DATA1_title=?";
					String[] selectionArgs = new String[]{title};
					Cursor cursor = db.query("leadDatabase", cols, selection, selectionArgs, null, null, null);
					
					// Only the first matching row is used; with no match nothing is loaded.
					if(cursor.moveToNext()){
						RecordLoadTask recordTask = new RecordLoadTask(MainActivity.this, this);
						StoredFileResolver resolver = new StoredFileResolver();
						File leadFile = resolver.resolveFile(this, cursor, cursor.getString(cursor.getColumnIndex("NAME")));
						// RecordLoadTask gets three arguments here: the table name, the resolved
						// file's path and the row's title, where checkFirstUse passes one.
						String[] params = new String[]{"leadDatabase",leadFile.getPath(),cursor.getString(cursor.getColumnIndex("DATA1_title"))};
						recordTask.execute(params);
					}
					// Cursor and database are closed whether or not a row matched.
					cursor.close();
					db.close();
				}
			}
		}
	
	}

}
