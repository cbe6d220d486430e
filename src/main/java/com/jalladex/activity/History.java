/*
 * Shows the list returned by HistoryRequest. onCreate wires the list and the network error panel,
 * then starts the request. onSubmit handles every outcome: it shows the error panel when the
 * request did not succeed, logs the user out and closes when the session has expired, and
 * otherwise binds the histories to the list. Tapping the error panel hands control to
 * NetworkRetryListener.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.adapter.HistoryAdapter;
import com.jalladex.common.AppState;
import com.jalladex.net.Messages;
import com.jalladex.net.request.HistoryRequest;

public class History extends NetworkActiviy
{

    ListView historyList;
    private HistoryAdapter historyAdapter;
    /**
     * Kept in a field so onSubmit can read its sessionExpired flag and histories list after the
     * request finishes.
     */
    HistoryRequest historySession;

    LinearLayout networkLayout;
    private ImageView networkIcon;
    private TextView networkText;
    private TextView networkTip;


    @Override
    protected final void onSubmit()
    {
        super.onSubmit();

        // A request that did not succeed shows the error panel; any success hides the panel first,
        // even when the session then turns out to be expired.
        if (!requestSucceeded)
            showNetworkError(networkLayout, networkIcon, networkText, networkTip);
        else
        {
            networkLayout.setVisibility(View.GONE);
            if (historySession.sessionExpired)
            {
                // An expired session shows the server's text, marks the app logged out and closes
                // the list rather than showing it.
                showMessage(Messages.serverMessage);
                AppState.loggedIn = false;
                finish();
            }
            else
            {
                ListView listView = this.historyList;

                // The adapter is built on the first success and then reused, so it keeps the
                // histories list it was first given.
                if (historyAdapter == null)
                    historyAdapter = new HistoryAdapter(this, historySession.histories);

                listView.setAdapter(historyAdapter);
                // Item clicks are attached only once data has been bound.
                this.historyList.setOnItemClickListener(new HistoryItemClickListener(this));
            }

        }
    }

    @Override
    protected final void onFailure()
    {
        super.onFailure();

        showNetworkError(networkLayout, networkIcon, networkText, networkTip);
    }

    public void onBackPressed()
    {
        this.finish();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.history);

        this.historyList = ((ListView)this.findViewById(R.id.listhistory));
        // Setting the divider to null removes the separators between rows.
        this.historyList.setDivider(null);
        networkLayout = ((LinearLayout)findViewById(R.id.network_lay));
        networkIcon = ((ImageView)findViewById(R.id.img_network));
        networkText = ((TextView)findViewById(R.id.network));
        networkTip = ((TextView)findViewById(R.id.network_tip));
        // Tapping the error panel runs the retry listener with this activity.
        networkLayout.setOnClickListener(new NetworkRetryListener(this));
        historySession = new HistoryRequest();

        startRequest(historySession);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

}
