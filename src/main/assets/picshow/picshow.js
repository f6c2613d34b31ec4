// Slideshow of a pic-show template page. The photos come from the app's bridge
// (window.picShowShareHelper.getPhotos(): JSON [{url, name}]); the share button asks the app to
// upload them (picShowShareHelper.share(templateIndex)). The page's template index is the N of
// its file name template_N.html. Each template styles the slides through its own CSS: the class
// "current" marks the slide on show, "previous" the one leaving.
(function () {
  var INTERVAL = 3500;

  function templateIndex() {
    var m = /template_(\d+)\.html/.exec(location.pathname);
    return m ? parseInt(m[1], 10) : 0;
  }

  function photos() {
    try {
      if (window.picShowShareHelper) {
        return JSON.parse(window.picShowShareHelper.getPhotos()) || [];
      }
    } catch (e) {
      console.log('getPhotos failed: ' + e);
    }
    return [];
  }

  function build(list) {
    var stage = document.getElementById('stage');
    var caption = document.getElementById('caption');
    var counter = document.getElementById('counter');
    if (!list.length) {
      caption.textContent = '';
      stage.innerHTML = '<p class="empty">No photos</p>';
      return;
    }
    var slides = list.map(function (photo) {
      var slide = document.createElement('div');
      slide.className = 'slide';
      var img = document.createElement('img');
      img.src = photo.url;
      img.alt = photo.name || '';
      slide.appendChild(img);
      stage.appendChild(slide);
      return slide;
    });
    var index = -1;
    function show(next) {
      if (index >= 0) {
        slides[index].className = 'slide previous';
      }
      var old = (index - 1 + slides.length) % slides.length;
      if (slides.length > 2 && old !== next) {
        slides[old].className = 'slide';
      }
      index = next;
      slides[index].className = 'slide current';
      caption.textContent = list[index].name || '';
      counter.textContent = (index + 1) + ' / ' + slides.length;
    }
    show(0);
    if (slides.length > 1) {
      setInterval(function () { show((index + 1) % slides.length); }, INTERVAL);
    }
    stage.addEventListener('click', function () { show((index + 1) % slides.length); });
  }

  document.addEventListener('DOMContentLoaded', function () {
    build(photos());
    var share = document.getElementById('share');
    share.addEventListener('click', function () {
      if (window.picShowShareHelper) {
        window.picShowShareHelper.share(templateIndex());
      }
    });
  });
})();
