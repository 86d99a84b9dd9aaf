/*
 * Loads a channel or OPML document in the background and renders the result into the activity's
 * browse content layout. The constructor swaps that layout's children for a progress bar; loading
 * errors travel as progress strings that showError draws on the UI thread. onPostExecute shows the
 * channel title and starts a RecordLoadTask whose stored records arrive in setResource, which
 * decides whether the channel can still be added. Leads saved during parsing are opened through a
 * Handler post.
 */
package com.prisatro.android.rss.loader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.task.RecordLoadTask;
import com.prisatro.android.rss.lead.LeadCallback;
import com.prisatro.android.rss.lead.LeadData;
import com.prisatro.android.rss.listener.ResourceListener;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.parser.Channel;
import com.prisatro.android.rss.parser.Metadata;
import com.prisatro.android.rss.ui.SourcesAddClickListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class FeedLoadTask extends AsyncTask implements LeadCallback,ResourceListener{

	Context context=null;
	private String url=null;
	private LinearLayout contentLayout=null;
	private View resultView=null;
	private Handler handler=null;
	private Channel feed;
	
	@SuppressWarnings("deprecation")
	public FeedLoadTask(Context context) {
		super();
		this.context = context;
		// The context has to be an Activity holding the browse content layout, or this cast
		// throws.
		contentLayout=(LinearLayout)((Activity)this.context).findViewById(R.id.relative_browse_content);
		View view=LayoutInflater.from(this.context).inflate(R.layout.progress_bar,null);
		ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(layoutParams);
		// Clearing first leaves the progress bar as the only child until a channel or error view
		// replaces it.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		// Made on the constructing thread so onSaved, which can be called during background
		// parsing, posts back to it.
		handler=new Handler();
	}

	protected Channel loadFeed(String... strings){
		// Kept so setResource can compare it with stored item URLs and error messages can show it.
		url=strings[0];
		try{
			URL feedUrl=new URL(strings[0]);
			// Checked before the network call so a task cancelled before this point skips the
			// download.
			if(isCancelled()){
				return null;
			}
			try{
				FeedDownloader fetcher=new FeedDownloader();
				Channel result=(Channel) fetcher.fetchFeed(feedUrl,this);
				if(isCancelled()){
					return null;
				}else if(result==null){
					// A null result is reported as an empty message, which makes showError clear
					// the layout without adding an error view.
					publishProgress(new String[]{""});
				}
				return result;
			}catch(IOException e){
				// IO failures and malformed URLs share the check-URL message followed by the URL
				// on a new line; parse errors use a separate message.
				publishProgress(new String[]{context.getString(R.string.check_url)+"\n"+url});
			}catch(XmlPullParserException e){
				publishProgress(new String[]{context.getString(R.string.errol_url_inputStream)+"\n"+url});
			}
		}catch(MalformedURLException e){
			publishProgress(new String[]{context.getString(R.string.check_url)+"\n"+url});
		}
		// Reached only after one of the error messages has been published.
		return null;
	}

	@Override
	public void onSaved(LeadData item) {
		// Starting an activity is posted to the Handler's thread because this callback can arrive
		// on the background thread.
		handler.post(new OpenLeadRunnable(this,item));
	}

	@SuppressWarnings("deprecation")
	protected void showChannel(Channel feed){
		if(feed!=null){
			contentLayout.removeAllViews();
			RecordLoadTask task=new RecordLoadTask(context,this);
			task.execute("myDatabase");
			if(!isCancelled()){
				resultView=LayoutInflater.from(context).inflate(R.layout.sources_sread_layout,null);
				TextView text=(TextView)resultView.findViewById(android.R.id.text1);
				// Appending an empty string turns a null title into the text null instead of
				// passing null to setText.
				text.setText(feed.getTitle()+"");
				contentLayout.addView(resultView);
				// Kept so setResource can tag the row with the channel for the subscribe listener.
				this.feed=feed;
			}
		}
	}

	@Override
	public void setResource(Metadata resource) {
		if(resource!=null){
			// The feed can only be added when its URL is not stored yet
			boolean result=true;
			// Every stored item whose URL equals the loaded URL marks the row as already added;
			// the loop continues after a match.
			for(BaseItem item:(ArrayList<BaseItem>)resource.getItems()){
				if(item.getUrl().equals(url)){
					resultView.findViewById(R.id.browse_imageView).setVisibility(View.VISIBLE);
					TextView hint=(TextView)resultView.findViewById(R.id.add_Rss_hint);
					hint.setText(context.getString(R.string.is_add_ok));
					result=false;
				}
			}
			// Only when no stored URL matched does the row become clickable, tagged with the
			// channel that SourcesAddClickListener receives through the view.
			if(result){
	        	resultView.setTag(feed);
	        	resultView.setOnClickListener(new SourcesAddClickListener(context)); 
			}
		}
	}
	
	/**
	 * Called on the UI thread from onProgressUpdate; the layout is always cleared, and a view is
	 * added only for a non-empty message.
	 */
	protected void showError(String... strings){
		contentLayout.removeAllViews();
		String errorMessage=strings[0];
        if(!TextUtils.isEmpty(errorMessage)){
        	View view=LayoutInflater.from(context).inflate(R.layout.sources_text_veiw_center,null);
        	ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(
        			ViewGroup.LayoutParams.FILL_PARENT, 
        			ViewGroup.LayoutParams.FILL_PARENT);
        	view.setLayoutParams(layoutParams);
        	TextView message=(TextView)view.findViewById(R.id.errol_textView);
        	message.setText(errorMessage);
        	contentLayout.addView(view);
        }
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast requires the params array itself to be a String array, with the URL as its
		// first element.
		return loadFeed((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread with loadFeed's result, which is null after cancellation or any
		// error, in which case nothing is shown.
		showChannel((Channel)result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		showError((String[])values);
	}

}
