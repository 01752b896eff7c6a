package com.bravivo.lggs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravivo.lggs.R;

/**
 * Covers a screen's content while it loads, after a network error or when there is no data.
 * It starts in the loading state; its visibility is the one the layout gives it.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    /** Network error: the tap listener retries. */
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    /** No data, text from setErrorMessage. */
    private static final int NODATA = 3;
    /** No data, text from setNoDataContent; a tap retries too. */
    private static final int NODATA_ENABLE_CLICK = 5;
    private static final int HIDE_LAYOUT = 4;

    private ProgressBar mProgressBar;
    private TextView mTvMessage;
    private int mErrorState = NETWORK_LOADING;
    private String mNoDataContent;
    private View.OnClickListener mListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this, true);
        mProgressBar = findViewById(R.id.pb_empty_loading);
        mTvMessage = findViewById(R.id.tv_empty_message);
        mNoDataContent = context.getString(R.string.views_empty_no_data);
        setOnClickListener(this);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        switch (type) {
            case NETWORK_ERROR:
                mTvMessage.setText(R.string.views_empty_network_error);
                break;
            case NETWORK_LOADING:
                mTvMessage.setText(R.string.views_empty_loading);
                break;
            case NODATA:
                mTvMessage.setText(R.string.views_empty_no_data);
                break;
            default:
                mTvMessage.setText(mNoDataContent);
                break;
        }
    }

    /** Replaces the text now shown (AlarmActivity sets it right after the type). */
    public void setErrorMessage(String msg) {
        mTvMessage.setText(msg);
    }

    /** Text of the NODATA_ENABLE_CLICK state. */
    public void setNoDataContent(String noDataContent) {
        mNoDataContent = noDataContent;
        if (mErrorState == NODATA_ENABLE_CLICK) {
            mTvMessage.setText(noDataContent);
        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A tap while loading would send the same request twice.
        if (mErrorState != NETWORK_LOADING && mListener != null) {
            mListener.onClick(v);
        }
    }
}
