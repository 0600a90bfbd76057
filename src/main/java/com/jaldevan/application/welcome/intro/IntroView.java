/*
 * Shows a three-page introduction: a ViewPager2 of IntroPage entries, a title, a dot indicator and
 * an info message. The constructor inflates the layout, builds the pages and shows page 0. After
 * that, each page selection updates the title and indicator and reports the position to an
 * optional listener. Selecting any page other than the first fades out the info message.
 */
package com.jaldevan.application.welcome.intro;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.pageindicator.PageIndicatorView;

import intro.IntroPage;
import intro.IntroPagerAdapter;

import indicator.DefaultDotStyle;

import app.state2.ValueListener;
import app.state2.ViewFadeHelper;

import java.util.ArrayList;
import java.util.List;

public class IntroView extends FrameLayout {

   private TextView infoMessageText;

   private PageIndicatorView pagerIndicator;

   private ValueListener pageChangeListener;

   private List<IntroPage> pages;

   private TextView titleText;

   private ViewPager2 viewPager;

   public IntroView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initViews();
   }

   /**
    * The index must lie within pages. The title and the indicator are always moved together to the
    * same index.
    */
   private void showPage(int index) {
      this.titleText.setText(pages.get(index).getTitle());
      this.pagerIndicator.setSelectedPosition(index);
   }

   private void initViews() {
      inflate(getContext(), R.layout.introduction_view, this);

      this.titleText = findViewById(R.id.intro_title_text);
      this.viewPager = findViewById(R.id.intro_view_pager);
      this.pagerIndicator = findViewById(R.id.intro_pager_indicator);
      this.infoMessageText = findViewById(R.id.intro_info_message_text);
      initPages();
      showPage(0);
   }

   private void initPages() {
      Resources res = getResources();
      this.pages = new ArrayList<>(3);
      this.pages.add(new IntroPage(res.getString(R.string.personal_hearing_amplification), "personal_hearing.json", res.getString(R.string.intro_message_personal_hearing)));
      this.pages.add(new IntroPage(res.getString(R.string.easy_listen_comprehension), "easy_listen.json", res.getString(R.string.welcome_message_easy_listen)));
      this.pages.add(new IntroPage(res.getString(R.string.listen_through_music), "listen_through.json", res.getString(R.string.welcome_message_listen_through)));

      // The indicator count is the literal 3, so it has to match the number of pages added above.
      this.pagerIndicator.populate(3, new DefaultDotStyle());
      this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
         @Override
         public void onPageSelected(int position) {
            IntroView.this.showPage(position);

            // Hide the info message once the user leaves the first page
            if (position != 0)
               ViewFadeHelper.animateVisibility(IntroView.this.infoMessageText, View.GONE, 250);

            if (IntroView.this.pageChangeListener != null)
               IntroView.this.pageChangeListener.onValueChanged(position);
         }
      });
      // The adapter gets the same list that showPage reads, so pager positions and titles match.
      this.viewPager.setAdapter(new IntroPagerAdapter(this.pages));
   }

   public void setPageChangeListener(ValueListener pageChangeListener) {
      // A null listener is allowed, since onPageSelected checks it before calling.
      this.pageChangeListener = pageChangeListener;
   }
}
