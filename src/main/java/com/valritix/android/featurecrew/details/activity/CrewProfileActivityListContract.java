/*
 * Pairs an empty presenter interface with a view that renders a list of crew news items.
 */
package com.valritix.android.featurecrew.details.activity;

import com.valritix.android.jmodel.crew.model.CrewNewsItemModel;
import java.util.List;

public interface CrewProfileActivityListContract {

interface Presenter {}

interface View {
    void renderActivity(List<CrewNewsItemModel> crewNews);
}

}
