/*
 * Binds the list of PodcastData passed in by PodcastActivity to rows of podcast_adapter, so the
 * activity's clear, addAll and notifyDataSetChanged calls are what update it. Each row holds a
 * small and a big layout; the post's tag picks one, its title is HTML-decoded into both, and
 * Picasso loads both images with a progress bar per image. Rows are recycled through a Holder kept
 * in the view tag, an ad view is built once per inflated row and shown on every tenth position,
 * and a tap opens Detail_Slider_activity_PodcastSingle with the post.
 */
package com.sysalor.app;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.picasso.Picasso;

import helper.Data_Class;
import helper.PicassoBigCache;
import helper.PodcastData;
import helper.TypeFaces;

import java.util.ArrayList;

public class Podcast_Adapter extends BaseAdapter{
	
	/**
	 * Picasso instance from PicassoBigCache, used for every image load and cancel in getView.
	 */
	public Picasso picasso;
	
	/**
	 * Views looked up once when a row is inflated and reused through the row's tag.
	 */
	private class Holder {
		ImageView post_image,post_image_big;
		TextView post_title_adopter,post_title_adopter_big,readmore_small;
		ProgressBar progress,progress_big;
		LinearLayout lay_adds,lay_click,lay_big,lay_small;
	}
	
	Data_Class dClass = Data_Class.shared_DataClass();

	/**
	 * Same list object the activity passed in; this adapter never copies or changes it.
	 */
	ArrayList<PodcastData>arlist_posts;

	 int pos = 10;
	 
	LayoutInflater inflater;
	
	Activity context;

	public Podcast_Adapter(Activity context,ArrayList<PodcastData> arlist_posts1) {
		this.arlist_posts=arlist_posts1;
	    this.picasso = PicassoBigCache.INSTANCE.getPicassoBigCache(context);
	    this.context=context;
	    inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arlist_posts.size();
	}

	@Override
	public Object getItem(int position) {
		return arlist_posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final Holder holder;
		// Only a freshly inflated row gets fonts, view lookups and an ad view; recycled rows keep
		// all of these.
		if (convertView==null) {
			
			convertView=inflater.inflate(R.layout.podcast_adapter,parent,false);
			
			holder = new Holder();
			
			holder.post_title_adopter=(TextView) convertView.findViewById(R.id.post_title_adopter);
			
			holder.post_title_adopter_big=(TextView) convertView.findViewById(R.id.post_title_adopter_big);
			
			holder.post_title_adopter.setTypeface(TypeFaces.getTypeFace(context,"fonts/Bitter-Regular.ttf"));
			
			holder.readmore_small=(TextView) convertView.findViewById(R.id.readmore_small);
			
			holder.readmore_small.setTypeface(TypeFaces.getTypeFace(context,"fonts/arial_regular.ttf"));
			
			holder.post_image=(ImageView) convertView.findViewById(R.id.post_image);
			
			holder.post_image_big=(ImageView) convertView.findViewById(R.id.post_image_big);
			
			holder.progress=(ProgressBar) convertView.findViewById(R.id.progress);
			
			holder.progress_big=(ProgressBar) convertView.findViewById(R.id.progress_big);
			
			holder.lay_adds=(LinearLayout) convertView.findViewById(R.id.lay_adds);
			
			holder.lay_click=(LinearLayout) convertView.findViewById(R.id.lay_click);
			
			holder.lay_small=(LinearLayout) convertView.findViewById(R.id.lay_small);
			holder.lay_big=(LinearLayout) convertView.findViewById(R.id.lay_big);
			
			// The ad view and its request are made once per inflated row; a recycled row keeps the
			// ad it already has, and only lay_adds' visibility changes per position.
			PublisherAdView mPublisherAdView = new PublisherAdView(context);
			mPublisherAdView.setAdSizes(AdSize.BANNER);
			mPublisherAdView.setAdUnitId(SelectGame.add_id_3);
			
			holder.lay_adds.addView(mPublisherAdView);
			
			PublisherAdRequest adRequests = new PublisherAdRequest.Builder().build();
			mPublisherAdView.loadAd(adRequests);

			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		// The position is stored on the view and read back at tap time because a recycled row is
		// rebound to other positions; each bind sets a new listener.
		holder.lay_click.setTag(position);
		
		holder.lay_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos=(Integer) v.getTag();
				
				Intent intnt=new Intent(context,Detail_Slider_activity_PodcastSingle.class);
				// The post is read from the shared list when tapped, so it is whatever sits at
				// that position then.
				intnt.putExtra("data", arlist_posts.get(pos));
				context.startActivity(intnt);
			}
		});
		
		// Ads show at positions 10, 20, 30 and so on; the second test excludes position 0.
		if ((position % 10)==0 && position!=0) {
			holder.lay_adds.setVisibility(View.VISIBLE);
		}else{
			holder.lay_adds.setVisibility(View.GONE);
		}
		
		// The title is decoded twice: the first pass turns entities into text, the second renders
		// that text. "&amp;amp;" becomes "&amp;", then "&".
		holder.post_title_adopter.setText(Html.fromHtml(Html.fromHtml(arlist_posts.get(position).getTitle()).toString()));
		holder.post_title_adopter_big.setText(Html.fromHtml(Html.fromHtml(arlist_posts.get(position).getTitle()).toString()));
		
		// Only these two category names load images; for any other gametype the image views keep
		// what the recycled row last showed.
		if (SelectGame.gametype.equalsIgnoreCase("baseketboll")) {
			
			// An empty URL cancels any load still pending for the recycled row and shows the
			// default image. Missing images are stored as "", not null.
			if(arlist_posts.get(position).getThumbnailimg().length()>0){
				
				// Each progress bar is shown before its load and hidden in both Picasso callbacks,
				// so it does not stay up after a failed download.
				holder.progress.setVisibility(View.VISIBLE);
			    picasso.load(arlist_posts.get(position).getThumbnailimg()).into(holder.post_image, new com.squareup.picasso.Callback()
					{
				        @Override
				        public void onSuccess()
				        {
				        	holder.progress.setVisibility(View.GONE);
				        }

				        @Override
				        public void onError()
				        {
				        	holder.progress.setVisibility(View.GONE);
				        }
				    });
			    }else{
			    	holder.progress.setVisibility(View.GONE);
			    	picasso.cancelRequest(holder.post_image);
			    	holder.post_image.setImageResource(R.drawable.default_basketball);
			    }
			    
                // The big image uses fullimg, which holds the medium-thumb URL.
                if (arlist_posts.get(position).getFullimg().length()>0) {
                	
                	holder.progress_big.setVisibility(View.VISIBLE);
                	
                	picasso.load(arlist_posts.get(position).getFullimg()).into(holder.post_image_big, new com.squareup.picasso.Callback()
                	{
				        @Override
				        public void onSuccess()
				        {
				        	holder.progress_big.setVisibility(View.GONE);
				        }

				        @Override
				        public void onError()
				        {
				        	holder.progress_big.setVisibility(View.GONE);
				        }
                	});
                
                }else{
                	
                	holder.progress_big.setVisibility(View.GONE);
                	picasso.cancelRequest(holder.post_image_big);
                	holder.post_image_big.setImageResource(R.drawable.default_basketball);
                	
                }
		}
		else if (SelectGame.gametype.equalsIgnoreCase("footboll")) {
			// Same flow as the baseketboll branch, with the football default image.
			if(arlist_posts.get(position).getThumbnailimg().length()>0){
				holder.progress.setVisibility(View.VISIBLE);
			    picasso.load(arlist_posts.get(position).getThumbnailimg()).into(holder.post_image, new com.squareup.picasso.Callback()
					{
				        @Override
				        public void onSuccess()
				        {
				        	holder.progress.setVisibility(View.GONE);
				        }

				        @Override
				        public void onError()
				        {
				        	holder.progress.setVisibility(View.GONE);
				        }
				    });
			    }else{
			    	holder.progress.setVisibility(View.GONE);
			    	picasso.cancelRequest(holder.post_image);
			    	holder.post_image.setImageResource(R.drawable.default_football);
			    }
			    
                if (arlist_posts.get(position).getFullimg().length()>0) {
                	holder.progress_big.setVisibility(View.VISIBLE);
                	picasso.load(arlist_posts.get(position).getFullimg()).into(holder.post_image_big, new com.squareup.picasso.Callback()
                	{
				        @Override
				        public void onSuccess()
				        {
				        	holder.progress_big.setVisibility(View.GONE);
				        }

				        @Override
				        public void onError()
				        {
				        	holder.progress_big.setVisibility(View.GONE);
				        }
                	});
                
                }else{
                	holder.progress_big.setVisibility(View.GONE);
                	picasso.cancelRequest(holder.post_image_big);
                	holder.post_image_big.setImageResource(R.drawable.default_football);
                }
		}
		
		 // items tagged featured are shown in the big layout
		if (arlist_posts.get(position).getTag().contains("featured")) {
			holder.lay_big.setVisibility(View.VISIBLE);
			holder.lay_small.setVisibility(View.GONE);
		}else{
			holder.lay_big.setVisibility(View.GONE);
			holder.lay_small.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
