/*
 * Builds folder-grouped album lists of videos, images and audio tracks from the content map shared
 * through ContentTree, and also offers the image albums as Folder objects of ImageMedia. Each
 * album method walks that map and keeps only nodes whose id carries the media-type prefix. It
 * drops nodes whose directory contains "com.", applies the optional size or duration filters, and
 * files each kept node under a DeviceList keyed by folder name. Items inside each folder are then
 * ordered by numeric id, highest first, and folders by item count, largest first. The single
 * INSTANCE keeps no album data between calls, so each call rebuilds its lists from the current
 * map.
 */
package app.history;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.apps.base.bean.Folder;
import com.apps.base.bean.ImageMedia;
import com.apps.cast.event.AudioItem;
import com.apps.cast.event.ImageItem2;
import com.apps.cast.event.MediaItem;
import com.apps.cast.event.VideoItem2;
import org.jupnp.support.model.item.MusicTrack;
import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;

import app.model.DeviceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum AlbumHelper {
    /**
     * 单例
     */
    INSTANCE;

        final String TAG=AlbumHelper.class.getSimpleName();

    public  boolean scanning=false;
    // 最末尾小于100KB
    private static long sizeThreshold = 10 * 10 * 1024;

    /**
     * 102400 bytes; with musicSize set, a track whose first resource is this size or smaller is
     * left out.
     */
    private static double sizeLimit = 100 * 1024;
    /**
     * 60000, compared with entry.getDurationLong(); with musicTime set, a MusicTrack at or below
     * it is left out.
     */
    private static double durationLimit = 60 * 1000;

    /**
     * 得到视频相册列表
     * @return
     */
    public List<DeviceList> getVideoAlbums() {
            // Start time, used only for the elapsed-time log before returning.
            long mm = new Date().getTime();
        List<DeviceList> mAlbumList = new ArrayList<>();
        // Folder name to album; filled during the scan and turned into the returned list
        // afterwards.
        Map<String,DeviceList> mapfold=new ConcurrentHashMap<>();
        Map<String,ContentNode> maps = ContentTree.getContentMap();
        // With three or fewer entries the map is not scanned and an empty list is returned.
        if (maps.size() > 3) {
            for (Object link : maps.keySet()) {
                ContentNode entry = maps.get(link);
                // Null nodes and nodes without an id are skipped before any prefix test.
                if(entry==null||TextUtils.isEmpty(entry.getId())){
                    continue;
                }

                // Only ids containing "video-item-" count as videos; image and audio nodes share
                // the same map.
                if(!entry.getId().contains("video-item-")){
                    continue;
                }
                String fullPath=!TextUtils.isEmpty(entry.getFullPath())?entry.getFullPath():"";
                fullPath=fullPath.trim();
                // Keeps the path up to and including its last slash, e.g. "/sdcard/DCIM/a.mp4"
                // gives "/sdcard/DCIM/"; a path without a slash gives lastIndexOf -1, so the
                // substring is "".
                String absolutePath=fullPath.substring(0,fullPath.lastIndexOf("/")+1);
                // Directories such as "/Android/data/com.x/files/" are excluded, so files inside
                // package-named folders never become albums.
                if(absolutePath.contains("com.")){
                    continue;
                }
                // The item's size is read from resource 0 below, so a node without a non-null
                // first resource is skipped here.
                if(entry.getItem()==null||entry.getItem().getResources()==null||entry.getItem().getResources().size()<=0||entry.getItem().getResources().get(0)==null){
                    continue;
                }
                // An exception while building this item drops only this node; the scan goes on
                // with the next key.
                try{
                    // ConcurrentHashMap rejects a null key, so a node with no folder name throws
                    // here and is dropped by the catch.
                    DeviceList fold=mapfold.get(entry.getFolderName());
                    if(fold==null){
                        fold=new DeviceList(entry.getFolderName());
                        mapfold.put(entry.getFolderName(),fold);
                    }
                    // The media id is the node id without its prefix, e.g. "video-item-42" becomes
                    // "42"; the file name is the text after the last slash, and it is used only
                    // when the path is longer than two characters.
                    VideoItem2 item=new VideoItem2(entry.getId().replace("video-item-",""),entry.getItem().getTitle(),entry.getFullPath(),entry.getFolderName(),entry.getItem().getResources().get(0).getSize(),entry.getDurationLong(),entry.getDateTaken(),"",fullPath.length()>2?fullPath.substring(fullPath.lastIndexOf("/")+1,fullPath.length()):"");
                    fold.addDevice(item);
                }catch (Exception e){}

            }
        }
        try{
            for (Map.Entry<String, DeviceList> hp : mapfold.entrySet()) {
                DeviceList tem=hp.getValue();
                // Sorts the items of one folder by id in descending order.
                Collections.sort(tem.getDevices(),new Comparator<MediaItem>(){
                    @Override
                    public int compare(MediaItem o1, MediaItem o2) {
                        int mon1=0;
                        int mon2=0;
                        try{
                             // o2 is parsed first so the result is o2 - o1, e.g. ids 5 and 9 put 9
                             // ahead of 5; a non-numeric id makes the pair compare as equal.
                             mon1=Integer.valueOf(o2.getMediaId().replace("video-item-",""));
                             mon2=Integer.valueOf(o1.getMediaId().replace("video-item-",""));
                        }catch (Exception e){
                            return 0;
                        }

                        return mon1-mon2;
                    }
                });
                mAlbumList.add(tem);
            }
            // Folders with more items come first, e.g. a folder of 12 videos precedes one of 3.
            Collections.sort(mAlbumList,new Comparator<DeviceList>(){
                @Override
                public int compare(DeviceList o1, DeviceList o2) {
                    return o2.getDevices().size()-o1.getDevices().size();
                }
            });
        }catch (Exception e){
            // A failure while sorting is logged, and the list built so far is returned.
            Log.e("Exception",""+e.getMessage());
        }
             // Logs the milliseconds spent since the start.
             Log.e("AlbumHelper1","time="+(new Date().getTime()-mm));
        return mAlbumList;
    }

    /**
     * 得到图片相册列表
     * @return
     */
    public List<DeviceList> getImageAlbums(boolean boo) {
        // Folder name to album for images; the boo flag turns on the size filter below.
        Map<String,DeviceList> mapfold=new ConcurrentHashMap<>();
        long mm = new Date().getTime();
        Map<String,ContentNode> maps = ContentTree.getContentMap();
        if (maps.size() > 3) {
            for (Object link : maps.keySet()) {
                ContentNode entry = maps.get(link);
                if(entry==null||TextUtils.isEmpty(entry.getId())){
                    continue;
                }
                // Only nodes whose id contains "image-item-" are turned into images.
                if(!entry.getId().contains("image-item-")){
                    continue;
                }
                String fullPath=!TextUtils.isEmpty(entry.getFullPath())?entry.getFullPath():"";
                fullPath=fullPath.trim();
                String absolutePath=fullPath.substring(0,fullPath.lastIndexOf("/")+1);
                if(absolutePath.contains("com.")){
                    continue;
                }
                // The size filter runs only when boo is true and the node has a non-null first
                // resource; otherwise the image is kept whatever its size.
                if(entry.getItem()!=null&&boo&&entry.getItem().getResources()!=null&&entry.getItem().getResources().size()>0&&entry.getItem().getResources().get(0)!=null){
                    Long size=  entry.getItem().getResources().get(0).getSize();
                    try{
                        // The Long is unboxed for the comparison: 102400 or less is skipped and
                        // 102401 is kept, while a null size throws and is caught below, so that
                        // image stays in.
                        if (sizeThreshold >= size) {
                            Log.i("aaaaa","size = " +size);
                            continue;
                        }
                    }catch (Exception e){
                        Log.i(TAG,"类型转换出错");
                    }
                }
                    // This lookup is not inside a try, so the folder name has to be non-null here
                    // for the ConcurrentHashMap.
                    DeviceList fold=mapfold.get(entry.getFolderName());
                    if(fold==null){
                        fold=new DeviceList(entry.getFolderName());
                        mapfold.put(entry.getFolderName(),fold);

                    }
                // The id passed first has "image-item-" removed, and the full prefixed id is
                // passed as a further argument.
                ImageItem2 item=new ImageItem2(entry.getId().replace("image-item-",""),"",entry.getFullPath(),entry.getFolderName(),"",entry.getId(),fullPath.length()>2?fullPath.substring(fullPath.lastIndexOf("/")+1,fullPath.length()):"");
                fold.addDevice(item);
            }
        }

        List<DeviceList> mAlbumList = new ArrayList<>();
        try{
            for (Map.Entry<String, DeviceList> hp : mapfold.entrySet()) {
                DeviceList tem=hp.getValue();
                Collections.sort(tem.getDevices(),new Comparator<MediaItem>(){
                    @Override
                    public int compare(MediaItem o1, MediaItem o2) {
                        int mon1=0;
                        int mon2=0;
                        try{
                            // The ids were stripped when the items were built, so they parse as
                            // plain numbers; the comparison is descending, as for videos.
                            mon1=Integer.valueOf(o2.getMediaId());
                            mon2=Integer.valueOf(o1.getMediaId());
                        }catch (Exception e){
                            return 0;
                        }

                        return mon1-mon2;
                    }
                });
                mAlbumList.add(tem);
            }
            // Image folders are also ordered by item count, largest first.
            Collections.sort(mAlbumList,new Comparator<DeviceList>(){
                @Override
                public int compare(DeviceList o1, DeviceList o2) {
                    return o2.getDevices().size()-o1.getDevices().size();
                }
            });
        }catch (Exception e){
            Log.e("Exception",""+e.getMessage());
        }
        Log.e("AlbumHelper1","time="+(new Date().getTime()-mm));
        return mAlbumList;
    }
    /**
     * 得到音乐相册列表
     * @return
     */
    public List<DeviceList> getAudioAlbums(boolean musicTime,boolean musicSize) {
        // musicTime enables the duration filter and musicSize the size filter; each is independent
        // of the other.
        long mm = new Date().getTime();
        List<DeviceList> mAlbumList = new ArrayList<>();
        Map<String,DeviceList> mapfold=new ConcurrentHashMap<>();
        Map<String,ContentNode> maps = ContentTree.getContentMap();
        if (maps.size() > 3) {
            for (Object link : maps.keySet()) {
                ContentNode entry = maps.get(link);
                if(entry==null||TextUtils.isEmpty(entry.getId())){
                    continue;
                }
                if(!entry.getId().contains("audio-item-")){
                    continue;
                }
                String fullPath=!TextUtils.isEmpty(entry.getFullPath())?entry.getFullPath():"";
                fullPath=fullPath.trim();
                String absolutePath=fullPath.substring(0,fullPath.lastIndexOf("/")+1);
                if(absolutePath.contains("com.")){
                    continue;
                }
                // The duration test applies only when the item is a MusicTrack.
                if(musicTime&&entry.getItem()!=null&&entry.getItem() instanceof MusicTrack){
                    // For example, 45000 is skipped and 60001 is kept.
                    if (durationLimit >= entry.getDurationLong() ) {
                        continue;
                    }
                }
                if(musicSize&&entry.getItem()!=null&&entry.getItem().getResources()!=null&&entry.getItem().getResources().size()>0&&entry.getItem().getResources().get(0)!=null){
                    // The size is auto-unboxed to compare with the double limit; a track whose
                    // size is unknown is kept.
                    Long size=  entry.getItem().getResources().get(0).getSize();
                    if (size != null && sizeLimit >= size) {
                        continue;
                    }
                }
                // Only MusicTrack items with a non-null first resource become AudioItems; other
                // audio nodes are passed over.
                if(entry.getItem()!=null&&entry.getItem() instanceof MusicTrack&&entry.getItem().getResources()!=null&&entry.getItem().getResources().size()>0&&entry.getItem().getResources().get(0)!=null){
                    try{
                        DeviceList fold=mapfold.get(entry.getFolderName());
                        if(fold==null){
                            fold=new DeviceList(entry.getFolderName());
                            mapfold.put(entry.getFolderName(),fold);
                        }
                        MusicTrack music=(MusicTrack)entry.getItem();
                        // jupnp's MusicTrack carries no album or artist id (the modified Cling did)
                        String mArtUri=albumArtUri(0L);
                        // Long.valueOf needs the stripped id to be numeric; a non-numeric id
                        // throws and the catch below drops the track.
                        AudioItem item=new AudioItem(entry.getId().replace("audio-item-",""),entry.getItem().getTitle(),entry.getFullPath(),entry.getFolderName(),Long.valueOf(entry.getId().replace("audio-item-","")),0L,0L,entry.getItem().getResources().get(0).getSize(),entry.getDurationLong(),music.getCreator(),music.getAlbum(),fullPath.length()>2?fullPath.substring(fullPath.lastIndexOf("/")+1,fullPath.length()):"",mArtUri);
                        fold.addDevice(item);
                    }catch (Exception e){
                        Log.i(TAG,"类型转换出错");
                    }

                }
            }
        }
        try{
            for (Map.Entry<String, DeviceList> hp : mapfold.entrySet()) {
                DeviceList tem=hp.getValue();
                // Null albums are left out of the result.
                if(tem!=null){
                    Collections.sort(tem.getDevices(),new Comparator<MediaItem>(){
                        @Override
                        public int compare(MediaItem o1, MediaItem o2) {
                            int mon1=0;
                            int mon2=0;
                            try{
                                mon1=Integer.valueOf(o2.getMediaId().replace("audio-item-",""));
                                mon2=Integer.valueOf(o1.getMediaId().replace("audio-item-",""));
                            }catch (Exception e){
                                return 0;
                            }

                            return mon1-mon2;
                        }
                    });
                    mAlbumList.add(tem);
                }
            }
            // Same largest-first order by item count as the other albums, with any failure treated
            // as equal.
            Collections.sort(mAlbumList,new Comparator<DeviceList>(){
                @Override
                public int compare(DeviceList o1, DeviceList o2) {
                    int mon1=0;
                    int mon2=0;
                    try{
                        mon1=o2.getDevices().size();
                        mon2=o1.getDevices().size();
                    }catch (Exception e){
                        return 0;
                    }
                    return mon1-mon2;
                }
            });
        }catch (Exception e){
            Log.e("Exception",""+e.getMessage());
        }
        Log.e("AlbumHelper1","time="+(new Date().getTime()-mm));
        return mAlbumList;
    }

    public static AlbumHelper getHelper() {
        // The same object as AlbumHelper.INSTANCE.
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * 图片相册列表, as folders of ImageMedia for the picture tab
     */
    public List<Folder> getImagesFolderList(boolean boo) {
        // Wraps each image album in a Folder, keeping the order from getImageAlbums.
        List<Folder> folders = new ArrayList<>();
        for (DeviceList album : getImageAlbums(boo)) {
            Folder folder = new Folder(album.getName());
            for (MediaItem m : album.getDevices()) {
                // The cast holds because getImageAlbums only adds ImageItem2 objects to its
                // albums.
                ImageItem2 i = (ImageItem2) m;
                folder.addMediaInfo(new ImageMedia(i.getMediaId(), i.getArtist(), i.getTitle(), i.getAlbum(), i.getDescription(), i.getDateTaken(), i.getLocation()));
            }
            folders.add(folder);
        }
        return folders;
    }

    /**
     *通过专辑ID获取专辑图片
     * @param album_id
     * @return
     */
    private String albumArtUri(long album_id) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), album_id).toString();
    }

}
