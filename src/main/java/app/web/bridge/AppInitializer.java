/*
 * Holds two strings given at construction plus a public finished flag, which starts false and has
 * no setter.
 */
package app.web.bridge;

public class AppInitializer {

	public String first;
	public boolean finished;
	public String second;

	public AppInitializer(String first,String second)
	{
		this.first = first;
		this.second = second;
	}

	public String getFirst() { return this.first; }

	public boolean isFinished() {return this.finished; }

	public String getSecond() { return this.second; }
}
