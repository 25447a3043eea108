package jp.eltebex.estive.android;

public class GameConfig {
	public int screenWidth = 800, screenHeight = 480, maxScreenWidth = 854, maxScreenHeight = 640;
	public int spriteCapacity = 256, layerCapacity = 64, textureCapacity = 512;
	public int soundChannels = 5;
	public int musicTracks = 5, touchPoints = 8, textCapacity = 64, fontCount = 8;
	public byte frameSkip = 10;
	public int saveInterval = 10000;
	public int nameLength = 32;
	public int timeout = 5000;
	public String serviceUuid = "55EB55B2-F0B6-4d03-8054-134AA56DA2A8";
}
