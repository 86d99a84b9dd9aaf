/*
 * Takes a feed address from typed text, the clipboard or a QR scan and starts FeedLoadTask on it.
 * startSearch checks that the box is not empty and that the network is up, hides the keyboard,
 * passes the text through UrlNormalizer.ensureHttp and runs the task. Text changes and the editor
 * action reach it through SearchTextWatcher and SearchEditorActionListener, and the clear button
 * uses ClearTextClickListener. A scan result under request code 30 fills the box and posts
 * ReloadTask. hasResult, which is static and cleared in onCreate, decides whether back returns
 * RESULT_OK to MainActivity.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisatro.android.rss.MainActivity;
import com.prisatro.android.rss.R;
import com.prisatro.android.rss.html.UrlNormalizer;
import com.prisatro.android.rss.loader.FeedLoadTask;
import com.prisatro.android.rss.network.ConnectionFlag;
import com.prisatro.android.rss.network.NetworkToast;
import com.prisatro.android.rss.util.ClipboardReader;
import com.prisatro.android.rss.util.NetworkChecker;
import com.prisatro.android.rss.zxing.CaptureActivity;

/**
 * 订阅源搜索页面的Activity类
 */
public class SourcesActivity extends Activity{

    /**
     * Static and public; onCreate resets it to false and onBackPressed reads it.
     */
    public static boolean hasResult = false;
    /**
     * Set once a scan returns. From then on onResume no longer copies links from the clipboard, so
     * the scanned text is not overwritten.
     */
    private boolean scanned = false;

    // 文件的RSS地址请求框
    EditText urlInput;
    // 清除图标对象
    Drawable clearIcon = null;
    // 标识是否需要搜索
    boolean searchEnabled = true;
    // 编辑框旁的按钮
    Button clearButton = null;
    // 搜索的链接地址
    private String searchUrl = null;
    // 搜索异步任务
    FeedLoadTask searchTask = null;

    // 用于删除URL
    private View.OnClickListener clearClickListener = new ClearTextClickListener(this);

    // 监听输入框的内容变化
    private TextWatcher urlTextWatcher = new SearchTextWatcher(this);
    // 绑定新方法响应回车键
    private TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(this);

    /**
     * 手动启动后台搜索任务
     */
    final void startSearch() {
        boolean urlAvailable = !TextUtils.isEmpty(urlInput.getText());
        // The network is checked only when there is text. In the else branch an empty box shows
        // set_url first, and only non-empty text with no network shows the network error.
        boolean networkAvailable = urlAvailable && NetworkChecker.isConnected(this);

        if (urlAvailable && networkAvailable) {
            InputMethodManager methodManager = (InputMethodManager) urlInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // 隐藏输入法
            methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // 调用后台异步处理搜索
            searchUrl = urlInput.getText().toString();
            // 防止URL太过精简
            searchUrl = UrlNormalizer.ensureHttp(searchUrl);
            // 启动搜索任务
            searchTask = new FeedLoadTask(this);
            searchTask.execute(new String[] {searchUrl});
        } else {
            if (TextUtils.isEmpty(urlInput.getText())) {
                Toast.makeText(this, getString(R.string.set_url), Toast.LENGTH_SHORT).show();
            } else {
                NetworkToast.showNetworkError(this);
            }
        }
    }

    /**
     * 处理CaptureActivity返回的消息
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param intent 返回的消息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 30 matches the request code used to start CaptureActivity in onOptionsItemSelected;
		// cancelled scans and other results are ignored.
		if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            // 标识曾经返回过
            scanned = true;
            // 扫描返回的结果
            String content = intent.getDataString();
            // 显示扫描结果
            urlInput.setText(content);
            // 投递后续处理
            Handler handler = new Handler();
            handler.postAtTime(new ReloadTask(this), 1000);
		}
    }

	@Override
	public void onBackPressed() {
		// While ConnectionFlag.isEnabled() is false, back is ignored and the activity stays open.
		// With a result, RESULT_OK and an Intent for MainActivity are set before finishing.
		if (ConnectionFlag.isEnabled()) {
			// 退出时结果成功
			if (hasResult) {
				Intent intent = new Intent(this, MainActivity.class);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			super.onBackPressed();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置不是有内容的
        hasResult = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sources);
        // 获取订阅源地址编辑框
        urlInput = (EditText) this.findViewById(R.id.search_editText);
        
        // 清除图标
        Resources resources = this.getResources();
        clearIcon = resources.getDrawable(R.drawable.abc_ic_clear);
        urlInput.addTextChangedListener(urlTextWatcher);
        // 提交
        urlInput.setOnEditorActionListener(editorListener);
        // 获取按钮控件
        clearButton = (Button) findViewById(R.id.edit_clock_button);
        clearButton.setOnClickListener(clearClickListener);
        // 始终显示软键盘
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sources, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            startSearch();
        } else if(id == R.id.scanning) {
            Intent intent = new Intent(this, CaptureActivity.class);
            // The request code 30 is the one onActivityResult checks for.
            startActivityForResult(intent, 30);
        } else if (id == R.id.action_about) {
			new AlertDialog.Builder(this).setMessage(R.string.sources_about)
					.create().show();
		} else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// 如果不是扫描返回的结果，则读取剪切板中的链接
		if (!scanned) {
			CharSequence content = ClipboardReader.readText(this);
			if (content != null) {
				String url = content.toString();
				// Clipboard text is copied only if it matches http or https followed by :// and at
				// least one more character. A plain word or another scheme leaves the box as it
				// is.
				if (url != null && !url.isEmpty() && url.matches("https?://.+")) {
					urlInput.setText(content);
				}
			}
		}
	}
}
