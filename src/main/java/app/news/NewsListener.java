package app.news;

/** The screen that receives the news popup (a BaseActivity, which shows it). */
public interface NewsListener
{
}
