/*
 * Shows a static about screen: onCreate swaps the action bar for a custom layout whose title view
 * it fills, renders a fixed HTML string into a text view and loads a banner ad. The options menu,
 * shared with the other screens, routes each item to an external intent or to another activity,
 * and the Up button closes this screen.
 */
package com.ray.faycelsghir;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutApp extends AppCompatActivity {

    String aboutHtml="<br /><br />هو تطبيق مجاني و متجدد يعمل من دون أنترنيت , يحتوي على مجموعة كبيرة من الأغاني الجديدة و المتجددة.<br /><br />المرجو تقييم التطبيق بخمسة نجوم ***** و شكرا<br /><br />Sample Studio &copy; 2021 <br /><br />";
    TextView aboutText;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);

        // custom action bar layout with its own title view
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        // The title view is looked up by name at run time. If the custom layout had no view with
        // that id, getIdentifier would return 0, findViewById would return null, and the next line
        // would throw.
        TextView textview=(TextView)findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        textview.setText(getString(R.string.about_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        aboutText=(TextView)findViewById(R.id.txtAbout);
        aboutText.setText(Html.fromHtml(aboutHtml));

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);

        return super.onCreateOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            // The market: URI opens the store listing for this app's own package. The catch shows
            // a toast on devices where no activity handles that scheme.
            case R.id.rateMe:
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AboutApp.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            // Share offers a plain-text message through the system chooser. It breaks instead of
            // returning, so its result comes from super.onOptionsItemSelected.
            case R.id.mShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_button));
                startActivity(Intent.createChooser(intent, getString(R.string.title_share_button)));


                break;
            case R.id.moreAds:
                Intent moreIntent = new Intent(AboutApp.this, MoreAds.class);
                AboutApp.this.startActivity(moreIntent);
                return true;


            case R.id.PrivacyPolicy:
                String url = "http://sample-studio.example/privacy-policy";

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;

            case R.id.about:

                Intent about = new Intent(AboutApp.this, AboutApp.class);
                startActivity(about);
                return true;



            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Finishing returns the user to whichever screen started this one.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
