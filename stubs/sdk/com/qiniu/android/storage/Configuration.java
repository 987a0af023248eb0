// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.Configuration and its Builder.
// The stand-in sends each file whole, so the chunk settings are taken and not used.
package com.qiniu.android.storage;

public class Configuration {
	/** Seconds. */
	public final int connectTimeout;
	public final int responseTimeout;

	private Configuration(Builder builder) {
		connectTimeout = builder.connectTimeout;
		responseTimeout = builder.responseTimeout;
	}

	public static class Builder {
		private int connectTimeout = 10;
		private int responseTimeout = 60;

		public Builder chunkSize(int size) {
			return this;
		}

		public Builder putThreshhold(int size) {
			return this;
		}

		public Builder connectTimeout(int seconds) {
			connectTimeout = seconds;
			return this;
		}

		public Builder responseTimeout(int seconds) {
			responseTimeout = seconds;
			return this;
		}

		public Configuration build() {
			return new Configuration(this);
		}
	}
}
