/*
 * Contract for a screen that loads and shows a web page in one call.
 */
package com.lanneria.sepatuindonesia.view.component;

public interface IBrowserView 
{
	void showWebsite();
}
