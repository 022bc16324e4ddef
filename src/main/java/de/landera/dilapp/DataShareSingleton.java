/*
 * Holds, in one process-wide instance, the objects that one screen or background task hands to
 * another: downloaded feeds, the item or list the user picked, lists and maps grouped from feed
 * items, and the activities and fragments currently on screen. Each value sits in a private field
 * reached only through a getter and setter pair. The setter stores the given reference, and the
 * getter returns that same object, so nothing is copied along the way. A caller fetches the
 * instance with getInstance(), stores a value before opening the screen that needs it, and that
 * screen reads it back. Every field starts null except the press sort type.
 */
package de.landera.dilapp;

import android.widget.LinearLayout;

import de.landera.dilapp.helper.login.OpenAfterLoginEnum;
import de.landera.dilapp.helper.search.SearchableActivity;
import de.landera.dilapp.helper.search.SearchableFragment;
import de.landera.dilapp.lca.LcaCalcFragment;
import de.landera.dilapp.news.NewsActivity;
import de.landera.dilapp.patents.PatentsActivity;
import de.landera.dilapp.projects.ProjectsActivity;
import de.landera.dilapp.rss.items.MediaFeed;
import de.landera.dilapp.rss.items.MediaItem;
import de.landera.dilapp.rss.items.NewsFeed;
import de.landera.dilapp.rss.items.NewsItem;
import de.landera.dilapp.rss.items.PatentsFeed;
import de.landera.dilapp.rss.items.PatentsItem;
import de.landera.dilapp.rss.items.ProjectsFeed;
import de.landera.dilapp.rss.items.ProjectsItem;
import de.landera.dilapp.rss.items.PublicationsFeed;
import de.landera.dilapp.rss.items.PublicationsItem;
import de.landera.dilapp.rss.items.ServicesFeed;
import de.landera.dilapp.rss.items.ServicesItem;
import de.landera.dilapp.sql.LcaResultDbObject;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Final with a private constructor, so the one static instance is the only one that can exist and
 * subclasses cannot add another.
 */
public final class DataShareSingleton {
    
    /**
     * Created eagerly when the class is first loaded, so getInstance() needs no lazy check or lock
     * and returns the same object on every call.
     */
    private static final DataShareSingleton INSTANCE = new DataShareSingleton();
    
    /**
     * Private so that code outside this class cannot create a second instance and split the shared
     * state between two copies.
     */
    private DataShareSingleton(){    
    }
    
    /**
     * Returns the shared instance; all reads and writes in the app go through this one object, so
     * a value set anywhere is seen everywhere.
     */
    public static DataShareSingleton getInstance(){
        return INSTANCE;
    }
    
    /**
     * The news item last picked by the user; the getter returns whatever the most recent setter
     * call stored, including null if none was set.
     */
    private NewsItem selectedNewsItem;
    /**
     * The synchronized accessors in this class all lock on the single instance, so a get and a set
     * on any of them never run at the same time.
     */
    public synchronized NewsItem getSelectedNewsItem(){
        return selectedNewsItem;
    }
    
    public synchronized void setSelectedNewsItem(NewsItem item){
        selectedNewsItem = item;
    }
    
    /**
     * The whole news feed is kept as one reference; a new set replaces it outright rather than
     * merging items into the old feed.
     */
    private NewsFeed newsFeed;
    public synchronized NewsFeed getNewsFeed(){
        return newsFeed;
    }
    
    public synchronized void setNewsFeed(NewsFeed feed){
        newsFeed = feed;
    }
    
    private ProjectsFeed projectsFeed;
    
    public synchronized ProjectsFeed getProjectsFeed(){
        return projectsFeed;
    }
    
    public synchronized void setProjectsFeed(ProjectsFeed feed){
        projectsFeed = feed;
    }
    
    private MediaFeed mediaFeed;
    
    public synchronized MediaFeed getMediaFeed(){
        return mediaFeed;
    }
    
    public synchronized void setMediaFeed(MediaFeed feed){
        mediaFeed = feed;
    }

    /**
     * This pair and the others without synchronized take no lock, unlike the feed accessors above.
     */
    private NewsItem currentEventsItem;
    
    public NewsItem getCurrentEventsItem(){
        return currentEventsItem;
    }
    
    public void setCurrentEventsItem(NewsItem item){
        currentEventsItem = item;
    }
    
    /**
     * Kept apart from the item above; nothing here ties the two together, so a caller that changes
     * one has to set the other itself.
     */
    private String currentEventTitle;
    
    public String getCurrentEventTitle(){
        return currentEventTitle;
    }
    
    public void setCurrentEventTitle(String title){
        currentEventTitle = title;
    }
    
    /**
     * Holds a reference to a live screen object; the reference stays here after that screen closes
     * until a caller sets a new value or null.
     */
    private SearchableActivity currentSearchableActivity;
    
    public SearchableActivity getCurrentSearchableActivity(){
        return currentSearchableActivity;
    }
    
    public void setCurrentSearchableActivity(SearchableActivity activity){
        currentSearchableActivity = activity;
    }
    
    private String currentHintText;
    
    public String getCurrentHintText(){
        return currentHintText;
    }
    
    public void setCurrentHintText(String hint){
        currentHintText = hint;
    }
    
    /**
     * Starts as an empty string rather than null, so a caller can use the value before any setter
     * has run, as long as nothing stores null later.
     */
    private String currentPressSortType = "";
    
    public String getCurrentPressSortType(){
        return currentPressSortType;
    }
    
    public void setCurrentPressSortType(String sort){
        currentPressSortType = sort;
    }
    
    /**
     * Like the other activity fields, this keeps the activity instance itself, so code that reads
     * it can call methods on whichever activity set it last.
     */
    private ProjectsActivity currentProjectsActivity;
    
    public ProjectsActivity getCurrentProjectsActivity(){
        return currentProjectsActivity;
    }
    
    public void setCurrentProjectsActivity(ProjectsActivity activity){
        currentProjectsActivity = activity;
    }
    
    private ProjectsItem currentProjectsItem;
    
    public ProjectsItem getCurrentProjectsItem(){
        return currentProjectsItem;
    }
    
    public void setCurrentProjectsItem(ProjectsItem item){
        currentProjectsItem = item;
    }
    
    private NewsActivity currentNewsActivity;
    
    public NewsActivity getCurrentNewsActivity(){
        return currentNewsActivity;
    }
    
    public void setCurrentNewsActivity(NewsActivity activity){
        currentNewsActivity = activity;
    }
    
    private ServicesFeed servicesFeed;
    
    public synchronized ServicesFeed getServicesFeed(){
        return servicesFeed;
    }
    
    public synchronized void setServicesFeed(ServicesFeed sFeed){
        servicesFeed = sFeed;
    }
    
    private PatentsFeed patentsFeed;
    
    public synchronized PatentsFeed getPatentsFeed(){
        return patentsFeed;
    }
    
    public synchronized void setPatentsFeed(PatentsFeed pFeed){
        patentsFeed = pFeed;
    }
    
    private PublicationsFeed publicationsFeed;
    
    public synchronized PublicationsFeed getPublicationsFeed(){
        return publicationsFeed;
    }
    
    public synchronized void setPublicationsFeed(PublicationsFeed pFeed){
        publicationsFeed = pFeed;
    }
    
    private ServicesItem currentServicesItem;
    
    public ServicesItem getCurrentServicesItem(){
        return currentServicesItem;
    }
    
    public void setCurrentServicesItem(ServicesItem item){
        currentServicesItem = item;
    }
    
    private PatentsActivity currentPatentsActivity;
    
    public PatentsActivity getCurrentPatentsActivity(){
        return currentPatentsActivity;
    }
    
    public void setCurrentPatentsActivity(PatentsActivity activity){
        currentPatentsActivity = activity;
    }
    
    private PatentsItem currentPatentsItem;
    
    public PatentsItem getCurrentPatentsItem(){
        return currentPatentsItem;
    }
    
    public void setCurrentPatentsItem(PatentsItem item){
        currentPatentsItem = item;
    }
    
    private PublicationsItem currentPublicationsItem;
    
    public PublicationsItem getCurrentPublicationsItem(){
        return currentPublicationsItem;
    }
    
    public void setCurrentPublicationsItem(PublicationsItem item){
        currentPublicationsItem = item;
    }
    
    /**
     * Holds a view object; it belongs to whichever layout created it, and the field keeps that
     * view reachable until it is replaced.
     */
    private LinearLayout mediaDetailsHeader;
    
    public LinearLayout getMediaDetailsHeader(){
        return mediaDetailsHeader;
    }
    
    public void setMediaDetailsHeader(LinearLayout layout){
        mediaDetailsHeader = layout;
    }
    
    /**
     * The stored list is the caller's own object, so later changes made to it by any holder show
     * up for every reader of this getter.
     */
    private List<ServicesItem> currentServicesCategoryItems;
    
    public List<ServicesItem> getCurrentServicesCategoryItems(){
        return currentServicesCategoryItems;
    }
    
    public void setCurrentServicesCategoryItems(List<ServicesItem> items){
        currentServicesCategoryItems = items;
    }
    
    /**
     * Records which dialog to show once login finishes; it stays null until a caller sets it and
     * keeps its value until set again.
     */
    private OpenAfterLoginEnum loginDialogToOpen;
    
    public OpenAfterLoginEnum getLoginDialogToOpen(){
        return loginDialogToOpen;
    }
    
    public void setLoginDialogToOpen(OpenAfterLoginEnum option){
        loginDialogToOpen = option;
    }
    
    /**
     * A file handle for the picture to show full screen; only the reference is stored, and nothing
     * here checks that the file exists.
     */
    private File fullscreenPicture;
    
    public synchronized File getFullscreenPicture(){
        return fullscreenPicture;
    }
    
    public synchronized void setFullscreenPicture(File file){
        fullscreenPicture = file;
    }
    
    /**
     * The list of years and the lists and map below are stored as separate fields, so a caller
     * that rebuilds one must set the others to keep them matching.
     */
    private List<Integer> currentPublicationsYearList;
    
    public synchronized List<Integer> getCurrentPublicationsYearList(){
        return currentPublicationsYearList;
    }
    
    public synchronized void setCurrentPublicationsYearList(List<Integer> list){
        currentPublicationsYearList = list;
    }
    
    private List<PublicationsItem> currentPublicationItemList;
    
    public synchronized List<PublicationsItem> getCurrentPublicationItemList(){
        return currentPublicationItemList;
    }
    
    public synchronized void setCurrentPublicationItemList(List<PublicationsItem> list){
        currentPublicationItemList = list;
    }
    
    /**
     * A boxed Integer, so it can be null before first set; the setter stores the value it is given
     * without checking it against the year list.
     */
    private Integer currentPublicationsYear;
    
    public synchronized Integer getCurrentPublicationsYear(){
        return currentPublicationsYear;
    }
    
    public synchronized void setCurrentPublicationsYear(Integer index){
        currentPublicationsYear = index;
    }
    
    /**
     * The name in the field says the list is sorted, but the setter stores whatever order the
     * caller passes.
     */
    private List<ProjectsItem> nameSortedProjectsAllList;
    
    public synchronized List<ProjectsItem> getNameSortedProjectsAllList(){
        return nameSortedProjectsAllList;
    }
    
    public synchronized void setNameSortedProjectsAllList(List<ProjectsItem> list){
        nameSortedProjectsAllList = list;
    }
    
    /**
     * Each of the three project maps groups lists of project items under a string key; every set
     * replaces the whole map at once.
     */
    private Map<String, List<ProjectsItem>> projectsCommitteeMap;
    
    public synchronized Map<String, List<ProjectsItem>> getProjectsCommitteeMap(){
        return projectsCommitteeMap;
    }
    
    public synchronized void setProjectsCommitteeMap(Map<String, List<ProjectsItem>> map){
        projectsCommitteeMap = map;
    }
    
    private Map<String, List<ProjectsItem>> projectsStartMap;
    
    public synchronized Map<String, List<ProjectsItem>> getProjectsStartMap(){
        return projectsStartMap;
    }
    
    public synchronized void setProjectsStartMap(Map<String, List<ProjectsItem>> map){
        projectsStartMap = map;
    }
    
    private Map<String, List<ProjectsItem>> projectsCategoryMap;
    
    public synchronized Map<String, List<ProjectsItem>> getProjectsCategoryMap(){
        return projectsCategoryMap;
    }
    
    public synchronized void setProjectsCategoryMap(Map<String, List<ProjectsItem>> map){
        projectsCategoryMap = map;
    }
    
    /**
     * The headline and item list below are set one after the other by whoever opens the details
     * view; a reader in between may see a new headline with an old list.
     */
    private String projectDetailsHeadline;
    
    public synchronized String getProjectDetailsHeadline(){
        return projectDetailsHeadline;
    }
    
    public synchronized void setProjectDetailsHeadline(String headline){
        projectDetailsHeadline = headline;
    }
    
    private List<ProjectsItem> projectDetailsItemList;
    
    public synchronized List<ProjectsItem> getProjectDetailsItemList(){
        return projectDetailsItemList;
    }
    
    public synchronized void setProjectDetailsItemList(List<ProjectsItem> list){
        projectDetailsItemList = list;
    }
    
    /**
     * Maps a year to its publication items; a year missing from the map gives null from Map.get,
     * not an empty list.
     */
    private Map<Integer, List<PublicationsItem>> currentPublicationsYearMap;
    
    public synchronized Map<Integer, List<PublicationsItem>> getCurrentPublicationsYearMap(){
        return currentPublicationsYearMap;
    }
    
    public synchronized void setCurrentPublicationsYearMap(Map<Integer, List<PublicationsItem>> map){
        currentPublicationsYearMap = map;
    }
    
    private List<String> currentServicesCategoryList;
    
    public synchronized List<String> getCurrentServicesCategoryList(){
        return currentServicesCategoryList;
    }
    
    public synchronized void setCurrentServicesCategoryList(List<String> list){
        currentServicesCategoryList = list;
    }
    
    /**
     * Category map and current category are separate fields; looking up the current category in
     * this map gives null if that key was never added.
     */
    private Map<String, List<ServicesItem>> currentServicesCategoryMap;
    
    public synchronized Map<String, List<ServicesItem>> getCurrentServicesCategoryMap(){
        return currentServicesCategoryMap;
    }
    
    public synchronized void setCurrentServicesCategoryMap(Map<String, List<ServicesItem>> map){
        currentServicesCategoryMap = map;
    }
    
    private String currentServicesCategory;
    
    public synchronized String getCurrentServicesCategory(){
        return currentServicesCategory;
    }
    
    public synchronized void setCurrentServicesCategory(String string){
        currentServicesCategory = string;
    }
    
    /**
     * The four media lists are kept apart, each with its own accessor pair, and each stores the
     * list object passed in without copying it.
     */
    private List<MediaItem> currentMediaReportList;
    
    public synchronized List<MediaItem> getCurrentMediaReportList(){
        return currentMediaReportList;
    }
    
    public synchronized void setCurrentMediaReportList(List<MediaItem> list){
        currentMediaReportList = list;
    }
    
    private List<MediaItem> currentMediaFlyerList;
    
    public synchronized List<MediaItem> getCurrentMediaFlyerList(){
        return currentMediaFlyerList;
    }
    
    public synchronized void setCurrentMediaFlyerList(List<MediaItem> list){
        currentMediaFlyerList = list;
    }
    
    private List<MediaItem> currentMediaInstituteList;
    
    public synchronized List<MediaItem> getCurrentMediaInstituteList(){
        return currentMediaInstituteList;
    }
    
    public synchronized void setCurrentMediaInstituteList(List<MediaItem> list){
        currentMediaInstituteList = list;
    }
    
    private List<MediaItem> currentMediaMoviesList;
    
    public synchronized List<MediaItem> getCurrentMediaMoviesList(){
        return currentMediaMoviesList;
    }
    
    public synchronized void setCurrentMediaMoviesList(List<MediaItem> list){
        currentMediaMoviesList = list;
    }
    
    /**
     * Holds the live fragment instance, so other code can reach it directly while it is on screen.
     */
    private LcaCalcFragment currentLcaCalcFragment;
    
    public synchronized LcaCalcFragment getCurrentLcaCalcFragment(){
        return currentLcaCalcFragment;
    }
    
    public synchronized void setCurrentLcaCalcFragment(LcaCalcFragment fragment){
        currentLcaCalcFragment = fragment;
    }
    
    private SearchableFragment currentSearchableFragment;
    
    public synchronized SearchableFragment getCurrentSearchableFragment(){
        return currentSearchableFragment;
    }
    
    public synchronized void setCurrentSearchableFragment(SearchableFragment fragment){
        currentSearchableFragment = fragment;
    }
    
    /**
     * The result object last stored, shared as the same reference; edits made through one getter
     * call are seen by every later caller.
     */
    private LcaResultDbObject currentLcaResultDbObject;
    
    public synchronized LcaResultDbObject getCurrentLcaResultDbObject(){
        return currentLcaResultDbObject;
    }
    
    public synchronized void setCurrentLcaResultDbObject(LcaResultDbObject result){
        currentLcaResultDbObject = result;
    }
    
}
