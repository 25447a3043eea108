/*
 * Default engine settings: a base and source screen size of 800 by 480, pool and capacity sizes,
 * sound counts, a save interval and connection parameters. The fields are public and mutable, so a
 * game can change them on its own config instance.
 */
package jp.eltebex.estive.android;

public class GameConfig {
	public int baseWidth = 800, baseHeight = 480, maxScreenWidth = 854, maxScreenHeight = 640;
	public int sourceWidth = 800, sourceHeight = 480;
	public int spriteCapacity = 256, layerCapacity = 64, textureCapacity = 512;
	public int cacheSize = 512;
	public int bitmapPoolSize = 64, spritePoolSize = 16, quadPoolSize = 16, texturePoolSize = 64;
	// longest wait for a frame to be drawn, ms
	public int mode = 33;
	public int maxStreams = 5;
	public int bgmCount = 5, touchPoints = 8, textCapacity = 64, fontCount = 8;
	public byte frameSkip = 10;
	public int saveInterval = 10000;
	public int nameLength = 32;
	public int timeoutMs = 5000;
	public int seCount = 46, packetSize = 32;
	public byte protocolVersion = 1;
	public String serviceUuid = "55EB55B2-F0B6-4d03-8054-134AA56DA2A8";
}
