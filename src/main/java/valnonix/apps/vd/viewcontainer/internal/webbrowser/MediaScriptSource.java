package valnonix.apps.vd.viewcontainer.internal.webbrowser;

/**
 * The script loaded into a page when it finishes: it reports the page's video sources, else its audio sources,
 * as absolute URLs to the app's JavaScript interface.
 *
 */
final class MediaScriptSource {

    private MediaScriptSource() {
    }

    static String getScript() {
        return "javascript:(function(){"
                + "function collect(tag){"
                + "var urls=[];var nodes=document.querySelectorAll(tag+','+tag+' source');"
                + "for(var i=0;i<nodes.length;i++){"
                + "var src=nodes[i].currentSrc||nodes[i].getAttribute('src');"
                + "if(src){src=new URL(src,document.baseURI).href;if(urls.indexOf(src)<0){urls.push(src);}}}"
                + "return urls;}"
                + "var videos=collect('video');var audios=collect('audio');"
                + "if(videos.length==1){AppJsInterface.videoReady(videos[0]);}"
                + "else if(videos.length>1){AppJsInterface.videosReady(JSON.stringify(videos));}"
                + "else if(audios.length==1){AppJsInterface.audioReady(audios[0]);}"
                + "else if(audios.length>1){AppJsInterface.audiosReady(JSON.stringify(audios));}"
                + "})()";
    }
}
