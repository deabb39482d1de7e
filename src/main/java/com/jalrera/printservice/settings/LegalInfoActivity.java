package com.jalrera.printservice.settings;

import android.view.LayoutInflater;
import android.view.View;

import com.jalrera.printservice.R;
import com.jalrera.printservice.log.KMPrintLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**The activity shows the Legal Information.
 *
 */
public class LegalInfoActivity extends InfoActivity {


	@Override
	protected View createContentView() {
		LayoutInflater inflater =getLayoutInflater();
		View view = null;
		if (inflater != null) {
			view = inflater.inflate(com.jalrera.printservice.R.layout.settings_browser, null);
		} else {
			KMPrintLog.logError("LegalInfoActivity", "inflater is null at createView");
		}
		return view;
	}



	@Override
	protected String loadContentText() {
		String output = null;
		// The whole resource is read into memory, so the placeholders can be searched across line
		// breaks.
		try (final InputStream inputStream = getResources().openRawResource(R.raw.info);
			 final BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"))) {
			final StringBuffer buffer = new StringBuffer();
			String strLine;

			while (null != (strLine = reader.readLine())) {
				buffer.append(strLine);
				buffer.append("\n");
			}
			output = buffer.toString();
			// Replacements run in sequence on the growing result, so text inserted by one step is
			// searched by the next.
			output = replacePlaceholder(output, "localize_appname", this.getString(R.string.app_name));
			output = replacePlaceholder(
					output,
					"localize_copyright",
					String.format(
							"%s<br>%s<br>%s<br>",
							this.getString(R.string.menu_copyright),
							this.getString(R.string.menu_copyright1),
							this.getString(R.string.menu_copyright2)
					)
			);
			output = replacePlaceholder(output, "localize_legal", this.getString(R.string.menu_legal_info));

		} catch (Exception e) {
			e.printStackTrace();

		}
		return output;
	}


	/** Replaces the text of the first element after the placeholder with the given string. */
	private String replacePlaceholder(String origin, String placeholder, String strToSet) {
		String output = origin;
		// Only the first occurrence is handled; if the placeholder is absent, origin is returned
		// unchanged.
		int beginPlaceholderPos = origin.indexOf(placeholder);
		if(-1 != beginPlaceholderPos) {
			StringBuffer sbHead = new StringBuffer(origin.substring(0,beginPlaceholderPos));
			StringBuffer sbTail = new StringBuffer(origin.substring(beginPlaceholderPos));
			int firstLetterPos, lastLetterPos = 0;
			// Both searches start at the placeholder. In tail `localize_appname">old</p>`, '>' is
			// at 17 and "</" is at 21.
			firstLetterPos = sbTail.indexOf(">");
			lastLetterPos = sbTail.indexOf("</");
			// If either mark is missing, or "</" comes before '>', the tail is kept as it is.
			if ( (-1 != firstLetterPos) && (-1 != lastLetterPos) && (firstLetterPos < lastLetterPos) ) {
				firstLetterPos++;
				// Continuing the example, index 18 up to 21 holds "old", which is swapped for
				// strToSet with no escaping.
				sbTail = sbTail.replace(firstLetterPos, lastLetterPos, strToSet);
			}
			output = sbHead.append(sbTail).toString();
		}
		return output;
	}

}
