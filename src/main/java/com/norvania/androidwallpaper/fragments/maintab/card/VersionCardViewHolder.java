/*
 * Shows the update-notice card. Binding a Version puts its description in the text view and stores
 * its url as the OK button's tag. Tapping OK opens that url with a VIEW intent when it is
 * non-empty, and the close icon posts a PositionEvent with this holder's position on the event
 * bus.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.HomeTabFragment;
import com.norvania.androidwallpaper.models.Version;
import com.norvania.androidwallpaper.util.EventBusHelper;

public class VersionCardViewHolder extends CardViewHolder {
    private TextView descriptionView;
    private Button okButton;

    public VersionCardViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    @Override
    public void bindData(CardItem item) {
        // Null or non-Version items leave the previous text and url in place.
        if (item == null || !(item instanceof Version)) return;
        Version version = (Version) item;
        descriptionView.setText(version.description);
        // Keeping the url on the button lets the single listener made in bindViews read the
        // current version's link after every rebind.
        okButton.setTag(version.url);
    }

    private void bindViews(View itemView) {
        descriptionView = (TextView) itemView.findViewById(R.id.tv_content);
        okButton = (Button) itemView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String)v.getTag();
                // A null or empty url makes the tap do nothing, so no empty Uri is parsed.
                if(!TextUtils.isEmpty(url)){
                    // This action string is the value of Intent.ACTION_VIEW.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    v.getContext().startActivity(intent);
                }
            }
        });
        View close = itemView.findViewById(R.id.icon_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new HomeTabFragment.PositionEvent(position));
            }
        });
    }
}
