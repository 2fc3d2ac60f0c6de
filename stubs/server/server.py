#!/usr/bin/env python3
"""Stand-in server for the city app.

The app's real backend, its sign-in (SSO) server, its e-paper, video-upload and contest servers
can't be had, so this one small script stands in for all of them. Python 3 standard library only.
Data comes from seed.json (next to this file) and the placeholder images in images/; everything
the app writes (users, tokens, comments, likes, reports, bookmarks, posts, uploads, contest
entries) is kept in memory until the process ends.

Usage: python3 server.py [PORT]      (0 or none = any free port; binds 127.0.0.1)
The first line on stdout is the base URL, e.g. http://127.0.0.1:43567. The app takes it as the
Java system property cityapp.server; every absolute URL in the answers is built from it.

Paths served: /api/... (app API), /sso/... (sign-in), /upload (video chunks), /v1/... (contests),
/Version1 and /epaper/... (e-paper), /images/..., /media/... (uploaded files), /page/<id> (web
page of an item, its share link). For tests:
  POST /_control  JSON {"cities": N, "contests": N, "app_version": {"status": "enable"|"disable",
                  "min": 2, "max": 3}, "reset": true}: serve only the first N cities; show only the
                  first N contests as home banners; change the version limits (the app's
                  versionCode is 1: min > 1 forces the update, min <= 1 < max offers it, "disable"
                  or max <= 1 goes on); "reset" reloads the seed.
  GET  /_state    the in-memory state as JSON (uploaded files as name -> size).
"""
import datetime
import json
import os
import re
import secrets
import struct
import sys
import threading
import urllib.parse
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
BASE = ''
S = {}
NEWS = {'story', 'feature-story', 'video', 'photo-gallery', 'live'}
UGC = {'ugcdetail', 'complaints'}
URL_KEYS = {'image', 'imageUrl', 'url', 'detail_url', 'share_url', 'user_image', 'user_pic', 'file_name',
            'video_poster', 'video_url', 'link', 'next_page_url', 'path'}
CITY_KEYS = ('title', 'title_hn', 'slug', 'epaper_slug', 'epaper_code')
SHARE_PATH = {'select': 'compact'}  # supplement whose share links (EPaperActivity) use another name


def now():
    return datetime.datetime.now(datetime.timezone.utc).replace(microsecond=0, tzinfo=None)


def ts(dt=None):
    return (dt or now()).strftime('%Y-%m-%d %H:%M:%S')


def new_id(prefix):
    S['seq'] += 1
    return '%s-%d' % (prefix, S['seq'])


def img(name):
    return '/images/250x250/' + name


# ---------------------------------------------------------------- state

def load_seed():
    seed = json.load(open(os.path.join(HERE, 'seed.json'), encoding='utf-8'))
    S.clear()
    S.update(seed=seed, seq=100, city_limit=len(seed['cities']), version=dict(seed['app_version']),
             users={}, tokens={}, ugc_tokens={}, items=[], comments=[], feelings={}, resets=[],
             uploads={}, files={}, entries=[], banner_limit=len(seed['contests']))
    for u in seed['users']:
        add_user(u['first_name'], u['last_name'], u['email'], u['password'], u.get('phone', ''))
    for n, it in enumerate(seed['items']):
        add_item(it, n)
    for n, c in enumerate(seed['comments']):
        when = now() - datetime.timedelta(minutes=60 - n)
        top = add_comment(c['on'], S['users'][c['by']], c['text'], when=when)
        for r in c.get('replies', []):
            add_comment(c['on'], S['users'][r['by']], r['text'], parent=top['_id'], when=when)


def add_user(first, last, email, password, phone=''):
    n = len(S['users']) + 1
    u = dict(id='sso-%d' % n, user_id='user-%d' % n, first_name=first, last_name=last, email=email.lower(),
             password=password, phone=re.sub(r'\D', '', phone or ''), user_pic=img('user.png'),
             bookmarks=[], created_at=ts())
    S['users'][u['email']] = u
    return u


def add_item(it, n=0):
    """Stores a feed item with every field the app's beans read (Feed, DealBean, UGCBean,
    NewsDetailsBean); counts and the caller's feeling are added when it is sent."""
    iid, typ = it['id'], it['type']
    when = ts(now() - datetime.timedelta(hours=it.get('age', 0)))
    city = it.get('city', 'lucknow')
    desc = it.get('description', '')
    owner = S['users'].get(it.get('owner', ''))
    picture = it.get('image', 'story.png')  # "" for an item without a picture
    picture = img(picture) if picture and '/' not in picture else picture
    listing = typ not in NEWS and typ not in UGC
    d = dict(_id=iid, id=iid, type=typ, title=it['title'], title_hn=it.get('title_hn', it['title']),
             title_seo=re.sub(r'\W+', '-', it['title'].lower()).strip('-'), synopsis=desc[:120], description=desc,
             city=city, created_at=when, updated_at=when, start_date=when[:10], end_date=when[:10],
             image=picture, imageUrl=picture, url='/page/' + iid, detail_url='/api/story/' + iid,
             share_url='/page/' + iid, source='City Desk', ssoId='', user_name='City Desk',
             user_image=img('user.png'), file_details=it.get('file_details', []),
             category=dict(_id='cat-' + typ, slug=typ, title_hn=typ),
             customData=dict(price=it.get('price', ''), discount=it.get('discount', ''), rating='4.%d' % (n % 10),
                             start_date=when[:10], end_date=when[:10],
                             address='%d Main Road, %s' % (n + 1, city.title()) if listing else '',
                             phone='+91 522 40%04d' % n if listing else '', others='<p>%s</p>' % desc),
             likes=it.get('likes', 0), owner=owner['email'] if owner else '')
    if owner:
        d.update(ssoId=owner['user_id'], user_name='%s %s' % (owner['first_name'], owner['last_name']),
                 user_image=owner['user_pic'], source='citizen')
        if 'image' in it and not d['file_details']:
            d['file_details'] = [dict(file_name=picture, file_type='image', video_poster='')]
    texts = it.get('parts', [desc])
    d['parts'] = [dict(_id={'$id': '%s-p%d' % (iid, k)}, title=d['title'], title_hn=d['title_hn'], title_seo=d['title_seo'],
                       description='<p>%s</p>' % t, image=img(['story.png', 'photo.png', 'banner.png'][k % 3])
                       if typ == 'photo-gallery' else picture, image_title=t[:40], image_credit='City Desk',
                       priority=k + 1, video_url='/page/' + iid if typ == 'video' else '', video_type='html5' if typ == 'video' else '',
                       youtube_id='', video_duration='0:45' if typ == 'video' else '', live_date=when)
                  for k, t in enumerate(texts)]
    S['items'].append(d)
    return d


def add_comment(item, user, text, parent='', type_='', when=None, client='', prop=''):
    it = find_item(item)
    c = dict(_id=new_id('comment'), parent_id=parent, user_id=user['user_id'], item=item,
             type=type_ or (it['type'] if it else ''), comment=text, created_at=ts(when), updated_at=ts(when),
             status='1', client_id=client or 'cityapp', property_id=prop or 'cityapp', reports=[])
    S['comments'].append(c)
    return c


def find_item(iid):
    return next((i for i in S['items'] if i['_id'] == iid), None)


def find_user(key):
    key = (key or '').lower()
    return next((u for u in S['users'].values() if key and key in (u['id'], u['user_id'], u['email'])), None)


def find_comment(cid):
    return next((c for c in S['comments'] if c['_id'] == cid), None)


def cities():
    return S['seed']['cities'][:S['city_limit']]


def city_by(key, value):
    return next((c for c in S['seed']['cities'] if (c[key] or '').lower() == (value or '').lower()), None)


def bearer_user(h):
    m = re.fullmatch(r'Bearer (\S+)', h.headers.get('Authorization', ''))
    return S['users'].get(S['tokens'].get(m.group(1))) if m else None


# ---------------------------------------------------------------- shaping answers

def absolute(o):
    if isinstance(o, dict):
        return {k: BASE + v if k in URL_KEYS and isinstance(v, str) and v.startswith('/') else absolute(v)
                for k, v in o.items()}
    if isinstance(o, list):
        return [absolute(v) for v in o]
    return o


def like_count(it):
    return it['likes'] + sum(1 for f in S['feelings'].get(it['_id'], {}).values() if f['feeling'] == 'like')


def top_comments(iid):
    return sorted([c for c in S['comments'] if c['item'] == iid and not c['parent_id']],
                  key=lambda c: c['created_at'], reverse=True)


def out_item(it, user=None, full=False):
    d = {k: v for k, v in it.items() if k not in ('likes', 'owner', 'parts')}
    d['like'] = like_count(it)
    d['comment'] = str(len(top_comments(it['_id'])))
    d['default_feeling'] = S['feelings'].get(it['_id'], {}).get(user['email'], {}).get('feeling', '') if user else ''
    if full:
        d['parts'] = it['parts']
        d['related_news'] = [{k: r[k] for k in ('_id', 'detail_url', 'title_hn', 'synopsis', 'title_seo', 'type',
                                                 'updated_at', 'image', 'share_url')}
                             for r in S['items'] if r['type'] in NEWS and r['city'] == it['city'] and r is not it][:3]
    return d


def out_comment(c, user, reply=False):
    a = find_user(c['user_id']) or {}
    mine = bool(user) and user['user_id'] == c['user_id']
    d = dict(user=dict(first_name=a.get('first_name', ''), last_name=a.get('last_name', ''),
                       user_pic=a.get('user_pic', ''), _id=c['user_id']),
             linked_to=dict(id=c['item'], type=c['type']), abuse=str(len(c['reports'])),
             **{k: c[k] for k in ('_id', 'parent_id', 'user_id', 'comment', 'created_at', 'updated_at', 'status',
                                  'property_id', 'client_id')})
    if reply:
        d.update(popularity='0', can_del='1' if mine else '0')
    else:
        replies = sorted([r for r in S['comments'] if r['parent_id'] == c['_id']], key=lambda r: r['created_at'], reverse=True)
        d.update(total_replies=len(replies), total_like=0, total_dislike=0, popularity=0, can_del=1 if mine else 0,
                 replies=[out_comment(r, user, True) for r in replies], liked=None)
    return d


def sso_data(u, token=None):
    if token is None:
        token = secrets.token_hex(16)
        S['tokens'][token] = u['email']
    return dict(id=u['id'], user_id=u['user_id'], token=token, user_pic=u['user_pic'], first_name=u['first_name'],
                last_name=u['last_name'], emails=[dict(email=u['email'])])


def sso_ok(u, msg):
    return 200, dict(status_code='200', message=msg, ssoId=u['id'], data=sso_data(u))


def sso_fail(code, msg):
    return 200, dict(status_code=code, message=msg)


def valid_email(e):
    return re.fullmatch(r'[^@\s]+@[^@\s]+\.[^@\s]+', e or '') is not None


# ---------------------------------------------------------------- request bodies

def read_form(h, body):
    """Fields and files of a JSON, urlencoded or multipart body."""
    ct = h.headers.get('Content-Type', '')
    if 'multipart/form-data' in ct:
        boundary = re.search(r'boundary="?([^";]+)"?', ct).group(1).encode()
        fields, files = {}, []
        for part in body.split(b'--' + boundary)[1:-1]:
            head, _, data = part[2:].partition(b'\r\n\r\n')
            head, data = head.decode('utf-8', 'replace'), data[:-2]
            name = re.search(r'[; ]name="([^"]*)"', head)
            fname = re.search(r'filename="([^"]*)"', head)
            ctype = re.search(r'(?i)content-type:\s*([^\s;]+)', head)
            if fname:
                files.append(dict(field=name.group(1) if name else '', filename=fname.group(1), data=data,
                                  type=ctype.group(1).lower() if ctype else 'application/octet-stream'))
            elif name:
                fields[name.group(1)] = data.decode('utf-8', 'replace')
        return fields, files
    if 'x-www-form-urlencoded' in ct:
        return {k: v[-1] for k, v in urllib.parse.parse_qs(body.decode()).items()}, []
    try:
        d = json.loads(body or b'{}')
    except ValueError:
        d = {}
    return (d if isinstance(d, dict) else {}), []


def save_file(prefix, f):
    ext = os.path.splitext(f['filename'])[1] or {'image': '.jpg', 'audio': '.mp3', 'video': '.mp4'}.get(f['type'].split('/')[0], '.bin')
    name = '%s%s' % (new_id(prefix), ext)
    S['files'][name] = (f['type'], f['data'])
    kind = f['type'].split('/')[0] if f['type'].split('/')[0] in ('image', 'audio', 'video') else \
        {'.jpg': 'image', '.jpeg': 'image', '.png': 'image', '.mp3': 'audio', '.aac': 'audio', '.m4a': 'audio',
         '.mp4': 'video', '.3gp': 'video'}.get(ext.lower(), 'file')
    return '/media/' + name, kind


def mp4_duration(data):
    """Seconds from the movie header ('mvhd') box of an MP4 file, 0 when there is none."""
    i = data.find(b'mvhd')
    if i < 0 or len(data) < i + 36:
        return 0
    if data[i + 4] == 1:
        scale, dur = int.from_bytes(data[i + 24:i + 28], 'big'), int.from_bytes(data[i + 28:i + 36], 'big')
    else:
        scale, dur = int.from_bytes(data[i + 16:i + 20], 'big'), int.from_bytes(data[i + 20:i + 24], 'big')
    return round(dur / scale) if scale else 0


# ---------------------------------------------------------------- app API (/api/)

def api_cities(h, q, body):
    return 200, dict(status=200, message='successful', data=[{k: c[k] for k in CITY_KEYS} for c in cities()])


def api_app_version(h, q, body):
    v = S['version']
    return 200, dict(status=v['status'], _id='app-version',
                     items=[dict(titles=str(v['min']), link=str(v['max']), status='active')])


def api_page(h, q, body, slug):
    p = S['seed']['pages'].get(slug)
    if not p:
        return 404, dict(status=404, message='Page not found')
    return 200, dict(status=200, message='successful', data=dict(_id=slug, **p))


def api_signup(h, q, body):
    f, _ = read_form(h, body)
    email, pw = (f.get('email') or '').strip().lower(), f.get('password') or ''
    first = (f.get('first_name') or f.get('firstname') or f.get('username') or '').strip()
    if not first or not valid_email(email) or len(pw) < 4:
        return sso_fail('422', 'Please give your name, a valid email address and a password of at least 4 characters.')
    if email in S['users']:
        return sso_fail('422', 'The email has already been taken.')
    return sso_ok(add_user(first, (f.get('last_name') or '').strip(), email, pw), 'Registration successful. You can log in now.')


def api_forgot(h, q, body):
    f, _ = read_form(h, body)
    email = (f.get('email') or f.get('user_email') or '').strip().lower()
    if email not in S['users']:
        return sso_fail('422', "We can't find a user with that e-mail address.")
    S['resets'].append(dict(email=email, token=secrets.token_hex(8), created_at=ts()))
    return sso_fail('200', 'A password reset link has been sent to %s.' % email)


def api_detail(h, q, body, iid):
    it = find_item(iid)
    if not it:
        return 404, dict(status=404, message='Story not found', data=[])
    return 200, dict(status=200, message='successful', type=it['type'], data=[out_item(it, bearer_user(h), True)])


def api_ugc_token(h, q, body):
    """An upload token for the session's user. The credentials the app sends for its login type
    must name that user as the sign-in endpoints take them: email and password, or a Facebook or
    Google token (the email address it names). A phone (Account Kit) login sends none."""
    u, (f, _) = bearer_user(h), read_form(h, body)
    if u and 'email' in f and (f['email'].strip().lower() != u['email'] or f.get('password') != u['password']):
        u = None
    if u and 'accesstoken' in f and f['accesstoken'].strip().lower() != u['email']:
        u = None
    if not u:
        return 403, dict(status='403', message='Session expired, please log in again.')
    tok = secrets.token_hex(12)
    S['ugc_tokens'][tok] = u['email']
    return 200, dict(status='200', token=tok, limit='4', message='Token generated')


def api_ugc_upload(h, q, body):
    f, files = read_form(h, body)
    u = S['users'].get(S['ugc_tokens'].get(f.get('token') or h.headers.get('token', ''))) or bearer_user(h)
    if not u:
        return 403, dict(status=403, message='Session expired, please log in again.')
    if not (f.get('title') or '').strip():
        return 422, dict(status=422, message='Please give a title.')
    details = []
    for fl in files:
        url, kind = save_file('ugc', fl)
        details.append(dict(file_name=url, file_type=kind, video_poster=''))
    if f.get('auw_video_path'):
        details.append(dict(file_name=f['auw_video_path'], file_type='video', video_poster=f.get('auw_video_image', '')))
    it = add_item(dict(id=new_id('ugc'), type=f.get('type') if f.get('type') in UGC else 'ugcdetail', owner=u['email'],
                       title=f['title'].strip(), description=(f.get('description') or '').strip(), city=(f.get('city') or '').lower(),
                       file_details=details, image=details[0]['file_name'] if details and details[0]['file_type'] == 'image' else 'story.png'))
    return 200, dict(status=200, message='successful', data=dict(_id=it['_id'], type=it['type'], files=len(details)))


def api_feed(h, q, body):
    user, items = bearer_user(h), list(S['items'])
    city = (q.get('city') or '').lower()
    if city_by('slug', city):
        items = [i for i in items if i['city'] in (city, '')]
    st, ty = q.get('story_type'), q.get('type')
    if st:
        items = [i for i in items if (i['type'] in NEWS if st == 'all' else i['type'] == st)]
    if ty and ty != 'alllocaldata':
        items = [i for i in items if (i['type'] in UGC if ty == 'ugc' else i['type'] == ty)]
    if 'userId' in q:
        owner = find_user(q['userId'])
        items = [i for i in items if owner and i['owner'] == owner['email']]
    items.sort(key=lambda i: i['created_at'], reverse=True)
    off, lim = int(q.get('offset') or 0), int(q.get('limit') or 20)
    page = items[off:off + lim]
    if not page and off == 0:
        return 404, dict(status=404, message='No data found', data=dict(feed=[]))
    return 200, dict(status=200, message='successful', data=dict(feed=[out_item(i, user) for i in page]))


def menu_group(title):
    return next(g for g in S['seed']['menu'] if g[0] == title)


def sub_menu(subs):
    return [dict(titles=t, link='/api/feed?city=city__name&' + query, type='subcat', others='', image=img('story.png'),
                 status='1', priority=str(k + 1), bg_color='#ffffff', text_color='#000000') for k, (t, query) in enumerate(subs)]


def api_utility(h, q, body, city):
    c = city_by('slug', city)
    if not c:
        return 404, dict(status=404, message='City not found')
    w, today = c['weather'], now()
    weather = dict({k: v for k, v in w.items() if k != 'forecast'}, date=today.strftime('%d %b %Y'), forecast=[
        dict(code=f[0], high=f[1], low=f[2], text=f[3], date=(today + datetime.timedelta(days=k)).strftime('%d %b %Y'),
             day=(today + datetime.timedelta(days=k)).strftime('%a')) for k, f in enumerate(w['forecast'])])
    banner = dict(_id='home-banner', title='Home Banner', slug='home-banner', image=img('banner.png'), status='1',
                  created_at=ts(), updated_at=ts(), client_id='cityapp', property_id='cityapp', created_by='admin',
                  items=[dict(status='1', type='contest', _id={'$id': k['slug']}, priority=str(n + 1), bg_color='#ffffff',
                              text_color='#000000', image=img('banner.png'), link='/v1/contests/' + k['slug'],
                              titles=k['name'], others='') for n, k in enumerate(S['seed']['contests'][:S['banner_limit']])])
    u = S['seed']['utility']
    utility = [dict(_id='utility-1', title=u['title'], slug='city-essentials', html=u['html'],
                    items=[dict(s, link=s['link'].replace('city__name', c['slug'])) for s in sub_menu(menu_group(u['group'])[2])])]
    return 200, dict(status=200, message='successful', data=dict(weather=weather, banner=banner, utility=utility))


def api_menu(h, q, body):
    groups = []
    for n, (title, typ, subs) in enumerate(S['seed']['menu']):
        groups.append(dict(titles=title, type=typ, link=subs if isinstance(subs, str) else '', others='', status='1',
                           priority=str(n + 1), image=img('story.png'), bg_color='#ffffff', text_color='#000000',
                           sub_menu=sub_menu(subs) if isinstance(subs, list) else []))
    return 200, dict(status=200, message='successful', data=[dict(_id='left-menu', title='Left Menu', slug='left-menu', items=groups)])


def api_comments(h, q, body, typ, iid):
    user, top = bearer_user(h), top_comments(iid)
    off, size = int(q.get('offset') or 0), int(q.get('chunk_size') or 10)
    page = top[off:off + size]
    if not page:
        return 200, dict(status_code='400', message='No comments found')
    more = off + size < len(top)
    return 200, dict(status_code='200', message='successful', data=dict(
        total=len(top), to=off + len(page), data=[out_comment(c, user) for c in page], **{'from': off + 1},
        next_page_url='/api/comments/%s/%s?chunk_size=%d&offset=%d' % (typ, iid, size, off + size) if more else None))


def api_comment_post(h, q, body, typ):
    user = bearer_user(h)
    if not user:
        return 200, dict(status_code=401, message='Please log in to comment.')
    f, _ = read_form(h, body)
    text, iid, parent = (f.get('comment') or '').strip(), f.get('comment_type_id') or '', f.get('parent_id') or ''
    if not text:
        return 200, dict(status_code=422, message='Please write something.')
    if not find_item(iid):
        return 200, dict(status_code=404, message='Story not found')
    if parent:
        p = find_comment(parent)
        if not p:
            return 200, dict(status_code=404, message='Comment not found')
        parent = p['parent_id'] or p['_id']
    c = add_comment(iid, user, text, parent, typ, client=f.get('client', ''), prop=f.get('property', ''))
    return 200, dict(status_code=200, message='Reply posted' if parent else 'Comment posted', data=out_comment(c, user, True))


def api_comment_delete(h, q, body, cid):
    user, c = bearer_user(h), find_comment(cid)
    if not c:
        return 200, dict(status_code=404, message='Comment not found')
    if not user or user['user_id'] != c['user_id']:
        return 200, dict(status_code=403, message='You can delete only your own comments.')
    S['comments'] = [x for x in S['comments'] if x['_id'] != cid and x['parent_id'] != cid]
    return 200, dict(status_code=200, message='Comment deleted')


def api_comment_report(h, q, body):
    user = bearer_user(h)
    f, _ = read_form(h, body)
    c = find_comment(f.get('comment_id'))
    if not user:
        return 200, dict(status_code='401', message='Please log in.')
    if not c:
        return 200, dict(status_code='404', message='Comment not found')
    if any(r['abuse_reporter_id'] == user['user_id'] for r in c['reports']):
        return 200, dict(status_code='409', message='You have already reported this comment.')
    r = dict(_id=new_id('report'), comment_id=c['_id'], reason='abuse', abuse_reporter_id=user['user_id'],
             created_at=ts(), updated_at=ts())
    c['reports'].append(r)
    return 200, dict(status_code='200', message='Comment reported', data=r)


def api_feeling(h, q, body, feeling, typ, iid):
    user, it = bearer_user(h), find_item(iid)
    if not user:
        return 200, dict(status_code='401', message='Please log in.')
    if not it:
        return 200, dict(status_code='404', message='Story not found')
    old = S['feelings'].setdefault(iid, {}).get(user['email'])
    f = dict(_id=old['_id'] if old else new_id('feeling'), user_id=user['user_id'], feeling=feeling,
             created_at=old['created_at'] if old else ts(), updated_at=ts(), property_id='cityapp', client_id='cityapp',
             linked_to=dict(id=iid, type=typ))
    S['feelings'][iid][user['email']] = f
    return 200, dict(status_code='200', message='successful', data=f, likes=like_count(it))


def api_bookmark(h, q, body, action):
    f, _ = read_form(h, body)
    user = bearer_user(h)
    iid = f.get('article_URL') or ''
    if not user:
        return 403, dict(status_code='403', message='Please log in.')
    if not find_item(iid):
        return 404, dict(status_code='404', message='Story not found')
    marks = user['bookmarks']
    if action == 'bookmark' and iid not in marks:
        marks.append(iid)
    elif action == 'unbookmark' and iid in marks:
        marks.remove(iid)
    return 200, dict(status_code='200', message='Bookmarked' if action == 'bookmark' else 'Bookmark removed', ssoId=user['id'])


def api_bookmark_stories(h, q, body):
    f, _ = read_form(h, body)
    user = bearer_user(h)
    ids = [i for i in (f.get('story_ids') or '').split(',') if i.strip()] or (user['bookmarks'] if user else [])
    found = [out_item(find_item(i.strip()), user, True) for i in ids if find_item(i.strip())]
    if not found:
        return 200, dict(status=404, message='No stories found', data=[])
    return 200, dict(status=200, message='successful', data=found)


# ---------------------------------------------------------------- e-paper

def epaper_date(text):
    """The edition's day, or None: a bad date, before 2016, after today or a day without paper."""
    try:
        d = datetime.date(*map(int, text.split('-'))) if text else datetime.date.today()
    except (TypeError, ValueError):
        return None
    return d if datetime.date(2016, 1, 1) <= d <= datetime.date.today() and d.isoformat() not in S['seed']['epaper_off'] else None


def slugify(title):
    return re.sub(r'\W+', '-', title.lower()).strip('-')


def editions(c, d):
    """Main edition ("Epaper") first, then the supplements, with page counts and page-1 URLs."""
    day = d.strftime('%Y%m%d')
    out = []
    for title, key, pages, share in [('Epaper', 'main', c['epaper']['pages'], '')] + [
            (t, slugify(t), n, SHARE_PATH.get(slugify(t), slugify(t)) + '/') for t, n in c['epaper']['supplements']]:
        out.append(dict(title=title, type='main' if key == 'main' else 'supplement', count=str(pages),
                        image='/epaper/%s/%s/%s/01/hdimage.jpg' % (c['epaper_slug'], day, key),
                        link='/%s/%s%s/01.html?format=img&ed_code=%s' % (c['epaper_slug'], share, day, c['epaper_slug'])))
    return out


def epaper_version1(h, q, body):
    if q.get('type') == 'main':  # each city's main edition, followed by an entry per supplement
        return 200, [dict(id=c['epaper_code'] + sid, edition=(c['title'] + ' ' + t).strip(), code=c['slug'][:3].upper(),
                          parent=sid and c['epaper_code'] or '0', ed_group=c['title'], day='daily', type=sid and 'supplement' or 'main',
                          is_mycity=str(int(t == 'My City')), is_compact=str(int(t == 'Select')), slug=c['epaper_slug'] + sid)
                     for c in cities() for sid, t in [('', '')] + [('-' + slugify(t), t) for t, n in c['epaper']['supplements']]]
    c, d = city_by('epaper_code', q.get('id')), epaper_date(q.get('date'))
    if not c or not d:
        return 200, dict(status='404', message='Epaper not found', data=[])
    return 200, dict(status='200', message='successful', data=editions(c, d))


def api_epaper_mag(h, q, body, code):
    c = city_by('epaper_code', code)
    if not c:
        return 404, dict(status=404, message='Epaper not found', data=[])
    return 200, dict(status=200, message='successful',
                     data=[{k: e[k] for k in ('type', 'title', 'link', 'image')} for e in editions(c, datetime.date.today())])


def epaper_pages(slug, day, key):
    c, d = city_by('epaper_slug', slug), epaper_date('%s-%s-%s' % (day[:4], day[4:6], day[6:8]))
    if not c or not d:
        return 0
    pages = dict([('main', c['epaper']['pages'])] + [(slugify(t), n) for t, n in c['epaper']['supplements']])
    return pages.get(key, pages.get(next((k for k, v in SHARE_PATH.items() if v == key), ''), 0))


def epaper_image(h, q, body, slug, day, key, page, kind):
    """A plain page or thumbnail whose colour is computed from the edition, date and page."""
    if not 1 <= int(page) <= epaper_pages(slug, day, key):
        return 404, dict(status=404, message='Page not found')
    w, ht = (120, 180) if kind == 'hdimage' else (30, 45)
    rgb = zlib.crc32(('%s/%s/%s/%d' % (slug, day, key, int(page))).encode()).to_bytes(4, 'big')[1:]
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return 200, ('image/png', b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, ht, 8, 2, 0, 0, 0))
                 + chunk(b'IDAT', zlib.compress((b'\0' + rgb * w) * ht)) + chunk(b'IEND', b''))


def epaper_share(h, q, body, slug, key, day, page):
    if not 1 <= int(page) <= epaper_pages(slug, day, key or 'main'):
        return 404, ('text/html; charset=utf-8', b'<html><body>Epaper page not found</body></html>')
    src = '%s/epaper/%s/%s/%s/%02d/hdimage.jpg' % (BASE, slug, day, key or 'main', int(page))
    return 200, ('text/html; charset=utf-8', ('<html><body><h1>%s %s page %d</h1><img src="%s"></body></html>'
                                              % (slug.title(), day, int(page), src)).encode())


# ---------------------------------------------------------------- SSO (/sso/)

def sso_login(h, q, body):
    f, _ = read_form(h, body)
    u = S['users'].get((f.get('email') or '').strip().lower())
    if not u or u['password'] != f.get('password'):
        return sso_fail('401', 'Invalid email or password.')
    return sso_ok(u, 'Login successful')


def sso_register(h, q, body):
    f, _ = read_form(h, body)
    email, pw, first = (f.get('email') or '').strip().lower(), f.get('password') or '', (f.get('first_name') or f.get('name') or '').strip()
    phone = re.sub(r'\D', '', f.get('token') or '')
    if not first or not valid_email(email) or len(pw) < 4:
        return sso_fail('422', 'Please give your first name, a valid email address and a password of at least 4 characters.')
    if email in S['users']:
        return sso_fail('409', 'This email address is already registered.')
    if phone and any(u['phone'][-10:] == phone[-10:] for u in S['users'].values() if u['phone']):
        return sso_fail('409', 'This phone number is already registered.')
    return sso_ok(add_user(first, (f.get('last_name') or '').strip(), email, pw, phone), 'Registration successful. Please log in.')


def sso_social(h, q, body, provider):
    """The provider's token is taken as the identity it names: an email address for Facebook
    and Google (a new account is made for an unknown one), a phone number for Account Kit
    (an unknown phone is answered "REGISTER")."""
    token = (q.get('token') or q.get('access_token') or '').strip()
    if provider == 'accountkit':
        phone = re.sub(r'\D', '', token)
        u = next((u for u in S['users'].values() if phone and u['phone'] and u['phone'][-10:] == phone[-10:]), None)
        return sso_ok(u, 'Login successful') if u else sso_fail('404', 'REGISTER')
    if not valid_email(token):
        return sso_fail('401', 'Invalid %s token.' % provider)
    u = S['users'].get(token.lower()) or add_user(token.split('@')[0].title(), '', token, secrets.token_hex(8))
    return sso_ok(u, 'Login successful')


# ---------------------------------------------------------------- upload server, contests

def upload_chunk(h, q, body):
    f, files = read_form(h, body)
    u = S['users'].get(S['ugc_tokens'].get(f.get('token', '')))
    if not u:
        return 403, dict(status=403, message='Invalid upload token')
    if not files:
        return 400, dict(status=400, message='No file part')
    chunk, chunks = int(f.get('chunk') or 0), int(f.get('chunks') or 1)
    key = '%s:%s' % (f['token'], f.get('name') or 'video.mp4')
    if chunk == 0:
        S['uploads'][key] = {}
    parts = S['uploads'].setdefault(key, {})
    parts[chunk] = files[0]['data']
    if chunk < chunks - 1:
        return 200, dict(status=200, chunk=chunk, chunks=chunks, received=sum(map(len, parts.values())))
    if sorted(parts) != list(range(chunks)):
        return 400, dict(status=400, message='Missing chunks', received=sorted(parts))
    data = b''.join(parts[i] for i in range(chunks))
    del S['uploads'][key]
    name = f.get('name') or 'video.mp4'
    url, _ = save_file('video', dict(filename=name, type='video/mp4', data=data))
    return 200, dict(new_name=url.rsplit('/', 1)[1], size=str(len(data)), duration=str(mp4_duration(data)),
                     title=os.path.splitext(name)[0], path=BASE + url, image=BASE + img('video.png'))


def contest_detail(h, q, body, slug):
    k = next((k for k in S['seed']['contests'] if k['slug'] == slug), None)
    if not k:
        return 200, dict(status_code=404, message='Contest not found')
    today = now()
    data = dict({f: k[f] for f in ('slug', 'name', 'type', 'response_type', 'prize', 'description', 'rules')},
                id=slug, image=img('banner.png'), status='active', campaign='city', property_id='cityapp', client_id='cityapp',
                start_date=ts(today - datetime.timedelta(days=3)), end_date=ts(today + datetime.timedelta(days=10)),
                prize_date=ts(today + datetime.timedelta(days=12))[:10], created_at=ts(today - datetime.timedelta(days=5)),
                updated_at=ts(today - datetime.timedelta(days=5)), questions=[
                    {'$id': x['id'], 'title': x['title'], 'options': [dict(value=v, label=l) for v, l in x['options']]}
                    for x in k.get('questions', [])])
    return 200, dict(status_code=200, message='successful', data=data,
                     entries=sum(1 for e in S['entries'] if e['contest_slug'] == slug))


def contest_entry(h, q, body):
    f, files = read_form(h, body)
    k = next((k for k in S['seed']['contests'] if k['slug'] == f.get('contest_slug')), None)
    if not k:
        return 404, dict(status_code=404, message='Contest not found')
    if not (f.get('response') or '').strip() and not files:
        return 422, dict(status_code=422, message='Please give an answer.')
    e = dict({x: f.get(x, '') for x in ('contest_slug', 'contestant_name', 'contestant_email', 'contestant_mobile',
                                        'contestant_age', 'response', 'title', 'description')},
             _id=new_id('entry'), files=[BASE + save_file('entry', fl)[0] for fl in files], created_at=ts())
    user = bearer_user(h)
    e['user_id'] = user['user_id'] if user else ''
    if k.get('questions'):
        try:
            given = {a['question_id']: a['user_response'] for a in json.loads(e['response'])}
        except (ValueError, TypeError, KeyError):
            given = {}
        e['score'] = sum(1 for x in k['questions'] if given.get(x['id']) == x['answer'])
    S['entries'].append(e)
    return 200, dict(status_code=200, message='Thank you, your entry is in.', data=e)


# ---------------------------------------------------------------- files, pages, test hooks

def serve_image(h, q, body, name):
    path = os.path.join(HERE, 'images', os.path.basename(name))
    if not os.path.isfile(path):
        return 404, dict(status=404, message='Image not found')
    return 200, ('image/png', open(path, 'rb').read())


def serve_media(h, q, body, name):
    return (200, S['files'][name]) if name in S['files'] else (404, dict(status=404, message='File not found'))


def item_page(h, q, body, iid):
    it = find_item(iid)
    if not it:
        return 404, ('text/html; charset=utf-8', b'<html><body>Not found</body></html>')
    d = absolute(out_item(it))
    media = ''.join('<p><a href="%s">%s</a></p>' % (f['file_name'], f['file_type']) for f in d['file_details'])
    return 200, ('text/html; charset=utf-8', ('<html><head><title>%s</title></head><body><h1>%s</h1><img src="%s">%s%s'
                                              '</body></html>' % (d['title'], d['title'], d['image'], it['parts'][0]['description'],
                                                                  media)).encode())


def control(h, q, body):
    f, _ = read_form(h, body)
    if f.get('reset'):
        load_seed()
    if 'cities' in f:
        S['city_limit'] = max(0, int(f['cities']))
    if 'contests' in f:
        S['banner_limit'] = max(0, int(f['contests']))
    S['version'].update(f.get('app_version') or {})
    return 200, dict(cities=S['city_limit'], contests=S['banner_limit'], app_version=S['version'])


def state(h, q, body):
    return 200, dict({k: v for k, v in S.items() if k not in ('seed', 'files')},
                     files={n: len(d) for n, (_, d) in S['files'].items()},
                     uploads={k: sorted(v) for k, v in S['uploads'].items()})


ROUTES = [(m, re.compile(p), fn) for m, p, fn in [
    ('GET', r'/api/cities', api_cities),
    ('GET', r'/api/app-version', api_app_version),
    ('GET', r'/api/pages/([\w-]+)', api_page),
    ('POST', r'/api/signup', api_signup),
    ('POST', r'/api/forgot-password', api_forgot),
    ('GET', r'/api/(?:story|city-data)/([^/]+)', api_detail),
    ('POST', r'/api/ugc/token', api_ugc_token),
    ('POST', r'/api/ugc/upload', api_ugc_upload),
    ('GET', r'/api/feed', api_feed),
    ('GET', r'/api/utility/([^/]+)', api_utility),
    ('GET', r'/api/menu', api_menu),
    ('GET', r'/api/comments/([^/]+)/([^/]+)', api_comments),
    ('POST', r'/api/comments/([^/]+)', api_comment_post),
    ('POST', r'/api/comment-delete/([^/]+)', api_comment_delete),
    ('POST', r'/api/comment-report', api_comment_report),
    ('POST', r'/api/feeling/(like|dislike)/([^/]+)/([^/]+)', api_feeling),
    ('POST', r'/api/(bookmark|unbookmark)', api_bookmark),
    ('POST', r'/api/bookmark-stories', api_bookmark_stories),
    ('GET', r'/api/epaper-mag/([^/]+)', api_epaper_mag),
    ('POST', r'/sso/login', sso_login),
    ('POST', r'/sso/register', sso_register),
    ('GET', r'/sso/(facebook|google|accountkit)', sso_social),
    ('POST', r'/upload', upload_chunk),
    ('GET', r'/v1/contests/([^/]+)', contest_detail),
    ('POST', r'/v1/contest-response/create', contest_entry),
    ('GET', r'/Version1', epaper_version1),
    ('GET', r'/epaper/([\w-]+)/(\d{8})/([\w-]+)/(\d+)/(hdimage|thumb)\.jpg', epaper_image),
    ('GET', r'/images/(?:[^/]+/)*([^/]+)', serve_image),
    ('GET', r'/media/([^/]+)', serve_media),
    ('GET', r'/page/([^/]+)', item_page),
    ('GET', r'/([\w-]+)/(?:([\w-]+)/)?(\d{8})/(\d+)\.html', epaper_share),
    ('GET', r'/_state', state),
    ('POST', r'/_control', control),
]]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer('GET')

    def do_HEAD(self):
        self.answer('GET', head=True)

    def do_POST(self):
        self.answer('POST')

    def read_body(self):
        if self.headers.get('Transfer-Encoding', '').lower() == 'chunked':
            body = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0], 16)
                if n == 0:
                    self.rfile.readline()
                    return body
                body += self.rfile.read(n)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def answer(self, method, head=False):
        url = urllib.parse.urlsplit(self.path)
        q = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        body = b'' if head else self.read_body()
        code, out = 404, dict(status=404, message='Not found')
        for m, pattern, fn in ROUTES:
            match = pattern.fullmatch(url.path)
            if match and m == method:
                with LOCK:
                    code, out = fn(self, q, body, *match.groups())
                break
        if isinstance(out, tuple):
            ctype, data = out
        else:
            ctype, data = 'application/json; charset=utf-8', json.dumps(absolute(out), ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        if not head:
            self.wfile.write(data)

    def log_message(self, *args):
        pass


def main():
    global BASE
    load_seed()
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    BASE = 'http://127.0.0.1:%d' % server.server_address[1]
    print(BASE, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
