/*
 * An ArrayList of Tweet under its own type name, adding only a serialVersionUID.
 */
package com.example.TwitterTutorial;

import java.util.ArrayList;

public class Twitter extends ArrayList<Tweet>{
	private static final long serialVersionUID =1L;
}
