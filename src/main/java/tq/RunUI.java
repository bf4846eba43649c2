package tq;

/**
 * The applet's start-up.
 */
public class RunUI
{
	private TQAdminplet applet;

	public RunUI(TQAdminplet applet)
	{
		this.applet = applet;
	}

	public void init()
	{
	}

	public void start()
	{
	}
}
