package app.dialogs;

import app.news.NewsImageFragment;

/** The news popup: title, message and, when the item has one, its image (tag "an"). */
public class NewsDialog extends NewsImageFragment
{
    /** The item's link. */
    public String link;
}
