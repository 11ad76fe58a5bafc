/*
 * Shows a message dialog over the active window, titled with the APP_TITLE string.
 */
package com.tf.calc.view.util;

import com.tf.calc.view.CalcFrame;
import com.tf.common.util.ResourceStrings;

import javax.swing.JOptionPane;

public class MessageDialogs {
	public static void show(String message, int messageType) {
		JOptionPane.showMessageDialog(CalcFrame.getActive(), message, ResourceStrings.getString("APP_TITLE"), messageType);
	}
}
