/*
 * Reads a url from a JSON object and derives a fileName from it, keeping both as ORMLite columns
 * with getters and setters.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class ArtifactsUrl extends SFAEntity {
	@DatabaseField
	private String url;
	@DatabaseField
	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected void parseToken(JsonParser jp, JsonToken jsonToken) throws IOException {
		if (jsonToken == JsonToken.START_OBJECT) {

			while (jsonToken != JsonToken.END_OBJECT) {
				jsonToken = jp.nextToken();
				if (jsonToken == JsonToken.FIELD_NAME) {
					String name = jp.getCurrentName();

					jp.nextToken();

					if (name.compareToIgnoreCase("url") == 0) {
						url = jp.getText();
						// the file name is whatever follows the last '/'
						int idx = url.length();
						int cidx = 0;
						while(true)
                        {
							// indexOf returns -1 when no further '/' exists, which makes cidx 0
							// and ends the loop. Until then fileName is overwritten after each
							// slash, so "a/b/c.jpg" gives "b/c.jpg" and then "c.jpg". A url with
							// no '/' leaves fileName unchanged, and a url ending in '/' gives an
							// empty string.
							cidx = url.indexOf("/", cidx) + 1;
                            if(cidx <= 0)
                            	break;
                            fileName = url.substring(cidx,idx);
                        }
					}

				}
			}

		} else if (jsonToken != null) {

			parseToken(jp, jp.nextToken());
		}
	}

	public void setFileName(String serverFileName) {
		this.fileName = serverFileName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
