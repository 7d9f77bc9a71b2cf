/*
 * Covers three parts of the music code: the online album list that MusicFetchManager reads from
 * StubServer, TParseAlbumUitls parsing one album object directly, and the search history in
 * MusicDownloadManager. setUp points InstaVideoApplication.context at the Robolectric application
 * whenever that application is not the app's own class. The history test calls onDestory before
 * and after, so that each getInstance it uses builds a fresh instance and the last one reads back
 * what was saved.
 */
package com.brinedor.instavideo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.musicAblum.TAbluminfoList;
import com.brinedor.instavideo.musicAblum.TParseAlbumUitls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The album answer as the online tab reads it, and the search history the picker keeps. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    @Before
    public void setUp() {
        // The static context is set only in that case, leaving the app's own application untouched
        // when Robolectric does create it.
        if (!(RuntimeEnvironment.getApplication() instanceof InstaVideoApplication)) {
            InstaVideoApplication.context = RuntimeEnvironment.getApplication();
        }
    }

    @Test
    public void albumsFromTheServerKeepTheirThemeAndTracks() throws Exception {
        StubServer.start();
        List<ArrayList<TAbluminfoList>> answer = new ArrayList<>();
        // The callback receives the parsed album list; answer::add collects it so the wait below
        // can see when it has arrived.
        MusicFetchManager.instance().requestOnlineData(answer::add);
        // MusicListActivityTest.waitFor runs the main looper until the callback has run or 20 s
        // pass.
        MusicListActivityTest.waitFor("the albums", () -> !answer.isEmpty());

        ArrayList<TAbluminfoList> albums = answer.get(0);
        assertEquals(2, albums.size());
        // Index 1 is the second of the two albums; theme type and track count are carried from the
        // album onto each track.
        assertEquals("Nature", albums.get(1).getMuiscTypeName());
        assertEquals(2, albums.get(1).themeType);
        assertEquals(2, albums.get(1).getMusicItemCount());
        BTMusicModel track = albums.get(1).musicItems.get(1);
        assertEquals("Rain on the roof", track.songName);
        assertEquals("http://musicapi.example/tracks/Nature/Rain_on_the_roof.mp3", track.musicUrl);
        assertEquals(6060, track.length);
        assertEquals(2, track.themeType);
        assertFalse(track.isSearch);
    }

    @Test
    public void albumEntriesThatAreNotTracksAreLeftOut() throws Exception {
        // Of the three items, only the object becomes a track: the string and the null are
        // dropped, so items and musicItems both hold one entry.
        TAbluminfoList album = TParseAlbumUitls.parseMusicinfoList(new JSONObject(
                "{\"themeType\":7,\"name\":\"Mixed\",\"items\":[\"junk\",{\"id\":\"9\",\"title\":\"Only\",\"length\":1500},null]}"));
        assertEquals(7, album.themeType);
        assertEquals(1, album.items.size());
        assertEquals(1, album.getMusicItemCount());
        assertEquals("Only", album.musicItems.get(0).songName);
        // A null object still yields an album, one with zero tracks, rather than an exception.
        assertEquals(0, TParseAlbumUitls.parseMusicinfoList(null).getMusicItemCount());
    }

    @Test
    public void searchHistoryKeepsTheFiveNewestFirstAndSurvivesARestart() {
        // Drops any instance earlier tests left, so the one used below is built now.
        MusicDownloadManager.getInstance().onDestory();
        MusicDownloadManager history = MusicDownloadManager.getInstance();
        // Six saves with distinct URLs: only the five newest are kept, newest first, so track 1
        // falls out.
        for (int i = 1; i <= 6; i++) {
            history.saveSearchHistory(track(i));
        }
        assertEquals(titles(6, 5, 4, 3, 2), titles(history.getSearchHistory()));

        BTMusicModel again = track(3);
        // This copy of track 3 differs only in the case of its URL, yet it replaces the listed
        // entry: track 3 moves to the front and the list stays at five.
        again.musicUrl = again.musicUrl.toUpperCase();
        history.saveSearchHistory(again);
        assertEquals(titles(3, 6, 5, 4, 2), titles(history.getSearchHistory()));

        history.onDestory();
        // A new instance after onDestory reads the history back in the same order.
        List<BTMusicModel> reloaded = MusicDownloadManager.getInstance().getSearchHistory();
        assertNotNull(reloaded);
        assertEquals(titles(3, 6, 5, 4, 2), titles(reloaded));
        MusicDownloadManager.getInstance().onDestory();
    }

    /**
     * Each track n gets id n, name "Track n" and its own URL, marked as a search result.
     */
    private static BTMusicModel track(int n) {
        BTMusicModel model = new BTMusicModel();
        model.musicId = String.valueOf(n);
        model.songName = "Track " + n;
        model.musicUrl = "http://musicapi.example/tracks/t" + n + ".mp3";
        model.isSearch = true;
        return model;
    }

    private static List<String> titles(int... numbers) {
        List<String> list = new ArrayList<>();
        for (int n : numbers) {
            list.add("Track " + n);
        }
        return list;
    }

    /**
     * Reduces models to song names so the lists compare as strings in the assertions.
     */
    private static List<String> titles(List<BTMusicModel> models) {
        List<String> list = new ArrayList<>();
        for (BTMusicModel m : models) {
            list.add(m.songName);
        }
        return list;
    }
}
