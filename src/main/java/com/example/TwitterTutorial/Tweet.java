package com.example.TwitterTutorial;

/**
 * One tweet of a user timeline, as Gson reads it: only the fields the Social screen keeps.
 */
public class Tweet {

	private String id_str;
	private String text;
	private String created_at;
	private TwitterUser user;

	public String getId_str() {
		return id_str;
	}

	public String getText() {
		return text;
	}

	public String getCreated_at() {
		return created_at;
	}

	public TwitterUser getUser() {
		return user;
	}

	public static class TwitterUser {
		private String name;
		private String profile_image_url;

		public String getName() {
			return name;
		}

		public String getProfile_image_url() {
			return profile_image_url;
		}
	}
}
