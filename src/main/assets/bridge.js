// Page side of the BBAndroidPort bridge. Requests go out as {"type", "id", ...fields}; a reply
// carries the same id. The native state arrives later in window.__bbNP, __bbNPerm and __bbLock
// (with a 'bb-native' event), the update state in window.__bbUpd ('bb-update' and 'bb-update-open').
(function () {
  var port = window.BBAndroidPort;
  if (!port || window.BBNative) return;
  var seq = 0, waiting = {};
  port.onmessage = function (e) {
    var m;
    try { m = JSON.parse(e.data); } catch (bad) { return; }
    var settle = m && waiting[m.id];
    if (!settle) return;
    delete waiting[m.id];
    settle(m);
  };
  function send(type, fields) {
    port.postMessage(JSON.stringify(Object.assign({}, fields, {type: type})));
  }
  // Resolves with the first reply that carries this request's id.
  function call(type, fields) {
    var id = String(++seq);
    return new Promise(function (resolve) {
      waiting[id] = resolve;
      send(type, Object.assign({}, fields, {id: id}));
    });
  }
  // Sends a Blob as begin, base64 chunks of 192 KiB and end under one id; mode is save, share or view.
  function saveFile(blob, o) {
    o = o || {};
    if (blob.size > 200 * 1024 * 1024) return Promise.reject(new Error('That file is too big.'));
    var id = 'f' + (++seq), size = 192 * 1024;
    send('file', {id: id, action: 'begin', size: blob.size, name: o.name, mime: o.mime || blob.type,
      mode: o.mode || 'save', text: o.text || ''});
    function chunk(at) {
      if (at >= blob.size) {
        return new Promise(function (resolve) {
          waiting[id] = resolve;
          send('file', {id: id, action: 'end'});
        });
      }
      return blob.slice(at, at + size).arrayBuffer().then(function (buf) {
        var bytes = new Uint8Array(buf), text = '';
        for (var i = 0; i < bytes.length; i++) text += String.fromCharCode(bytes[i]);
        send('file', {id: id, action: 'chunk', data: btoa(text)});
        return chunk(at + size);
      });
    }
    return chunk(0).catch(function (err) {
      send('file', {id: id, action: 'abort'});
      throw err;
    });
  }
  window.BBNative = {
    available: true,
    call: call,
    send: send,
    saveFile: saveFile,
    // The native back button asks this: 't' when the page handled it (onBack returned true),
    // 'x' to leave the app, '' to go back in the WebView's history.
    onBack: null,
    back: function () {
      if (typeof this.onBack === 'function' && this.onBack()) return 't';
      return history.length > 1 ? '' : 'x';
    }
  };
})();
